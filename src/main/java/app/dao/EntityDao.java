/*
 * Common contract for entity DAOs over IdModel types with Long keys: create, update and upsert;
 * single, first, list and id-set lookups; deletes by entity, by id or of all rows; access to the
 * ORMLite dao; and a batch runner.
 */
package app.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.lorrezo.android.models.IdModel;

import java.util.List;
import java.util.concurrent.Callable;

public interface EntityDao<T extends IdModel> {

    int deleteById(long id);

    void create(T item);

    int update(T item);

    int delete(T entity);

    int deleteAll();

    T findFirst();

    List<T> findAll();

    List<T> findByIds(Iterable<Long> ids);

    T findById(long id);

    Dao.CreateOrUpdateStatus createOrUpdate(T item);

    RuntimeExceptionDao<T, Long> getDao();

    <CT> CT runBatch(Callable<CT> callable);

}
