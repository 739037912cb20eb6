/*
 * Base ORMLite-backed implementation of EntityDao for IdModel entities with Long keys. Each
 * operation delegates to a RuntimeExceptionDao supplied through setDao. Queries and deletes are
 * built with ORMLite builders, and a SQLException raised while preparing one is rethrown as
 * DaoException. List results are sorted by applyDefaultOrder, which subclasses steer by overriding
 * orderColumnName, while idColumnName and idOf let them change how ids are filtered and read.
 * Scoped subclasses add their own queries on the same dao field.
 */
package app.dao;

import android.database.Cursor;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.IdModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.error.DaoException;

public abstract class AbstractEntityDao<T extends IdModel> implements EntityDao<T> {

    /**
     * Set only through setDao, since the constructor leaves it null. Only findAll checks for null,
     * so setDao must run before any other call.
     */
    protected RuntimeExceptionDao<T, Long> dao;

    public AbstractEntityDao() {
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(T item) {
        return dao.createOrUpdate(item);
    }

    @Override
    public T findById(long id) {
        // Ids that AppUtils.isIdInvalid rejects return null without touching the database.
        if (AppUtils.isIdInvalid(id)) return null;
        return dao.queryForId(id);
    }

    @Override
    public List<T> findAll() {
        // Before a dao has been set, this returns an empty list instead of failing.
        if (dao == null) return new ArrayList<T>();
        final QueryBuilder<T, Long> qb = dao.queryBuilder();
        final PreparedQuery<T> query;
        try {
            applyDefaultOrder(qb);
            query = qb.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.query(query);
    }

    @Override
    public void create(T item) {
        dao.create(item);
    }

    @Override
    public int update(T item) {
        return dao.update(item);
    }

    @Override
    public int delete(T entity) {
        return dao.delete(entity);
    }

    @Override
    public int deleteAll() {
        final DeleteBuilder<T, Long> builder = dao.deleteBuilder();
        final PreparedDelete<T> delete;
        try {
            delete = builder.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.delete(delete);
    }

    /**
     * Sorts ascending on orderColumnName(), which is "id" here and "name" in next-action DAOs, so
     * findAll, findByIds and the scoped finds come back in that order.
     */
    protected void applyDefaultOrder(QueryBuilder<T, Long> q) {
        q.orderBy(orderColumnName(), true);
    }

    // returns rowCount: the number or rows affected by this deletion
    public int deleteByField(long value, String fieldName) {
        final DeleteBuilder<T, Long> builder = dao.deleteBuilder();
        final PreparedDelete<T> delete;
        try {
            // Matches every row whose fieldName column equals value; deleteById passes "id" here.
            builder.where().eq(fieldName, value);
            delete = builder.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.delete(delete);
    }

    // returns rowCount: the number or rows affected by this deletion
    public int deleteByIds3(Iterable<Long> ids) {
        final DeleteBuilder<T, Long> builder = dao.deleteBuilder();
        final PreparedDelete<T> delete;
        try {
            // Filters on the literal "id" column, not on idColumnName().
            builder.where().in("id", ids);
            delete = builder.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.delete(delete);
    }

    @Override
    public RuntimeExceptionDao<T, Long> getDao() {
        return dao;
    }

    /**
     * Runs the query through an iterator and returns the Android Cursor behind it. The iterator is
     * not closed here, so the caller owns the cursor and must close it. The cast only holds for
     * the Android ORMLite backend.
     */
    protected Cursor openCursor(QueryBuilder<T, Long> query) {
        final CloseableIterator<T> iter;
        try {
            iter = dao.iterator(query.prepare());
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        final AndroidDatabaseResults cr = (AndroidDatabaseResults) iter.getRawResults();
        return cr.getRawCursor();
    }

    @Override
    public <CT> CT runBatch(Callable<CT> callable) {
        // Runs the callable through ORMLite batch support and returns its result. Inside another
        // batch on the same database it joins that one: a nested ORMLite batch leaves the database
        // locked for every other connection once the outer batch ends.
        try {
            // Borrows a read-write connection only to see whether a transaction is already open
            // (auto-commit off). The finally block releases it, after the callable has run in the
            // nested case.
            DatabaseConnection connection = dao.getConnectionSource().getReadWriteConnection(dao.getTableName());
            try {
                if (!connection.isAutoCommit()) {
                    return callable.call();
                }
            } finally {
                dao.getConnectionSource().releaseConnection(connection);
            }
        } catch (Exception e) {
            // Runtime exceptions, including those thrown by the callable, pass through unchanged;
            // checked ones are wrapped in DaoException.
            throw e instanceof RuntimeException ? (RuntimeException) e : new DaoException(e);
        }
        // Auto-commit still on means no outer batch is open, so a new ORMLite batch is started.
        return dao.callBatchTasks(callable);
    }

    /**
     * Default id extraction, used by findIdsByCampaignId; subclasses may override it together with
     * idColumnName.
     */
    protected long idOf(T e) {
        return e.getId();
    }

    protected String idColumnName() {
        return "id";
    }

    protected String orderColumnName() {
        return "id";
    }

    @Override
    public int deleteById(long id) {
        return deleteByField(id, "id");
    }

    public void setDao(RuntimeExceptionDao<T,Long> dao) {
        this.dao = dao;
    }

    @Override
    public T findFirst() {
        try {
           // No ordering is applied, so the database decides which row is first; an empty table
           // yields null.
           return dao.queryBuilder().queryForFirst();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public List<T> findByIds(Iterable<Long> ids) {
        final PreparedQuery<T> query;
        QueryBuilder<T, Long> builder = dao.queryBuilder();
        try {
            // Matches rows whose idColumnName() value is in ids and sorts them by the default
            // order.
            builder.where().in(idColumnName(), ids);
            applyDefaultOrder(builder);
            query = builder.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.query(query);
    }

}
