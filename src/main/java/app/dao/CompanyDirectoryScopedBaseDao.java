/*
 * Adds company_directory_id filtering to AbstractEntityDao. The find and both deletes build their
 * condition through whereCompanyDirectoryId, so a subclass that overrides it changes all three at
 * once. The keep-list delete then adds an id NOT IN condition to that filter.
 */
package app.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.Where;
import com.lorrezo.android.models.CompanyDirectoryModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.error.DaoException;

public abstract class CompanyDirectoryScopedBaseDao<T extends CompanyDirectoryModel> extends AbstractEntityDao<T> implements CompanyDirectoryScopedDao<T> {

    @Override
    public List<T> findByCompanyDirectoryId(String companyDirectoryId) {
        // A null directory id returns an empty list without querying.
        if (companyDirectoryId == null) return new ArrayList<T>();
        final QueryBuilder<T, Long> builder = dao.queryBuilder();
        final PreparedQuery<T> query;
        try {
            whereCompanyDirectoryId(companyDirectoryId, builder);
            applyDefaultOrder(builder);
            query = builder.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.query(query);
    }

    @Override
    public int deleteByCompanyDirectoryId(String companyDirectoryId) {
        final DeleteBuilder<T, Long> builder = dao.deleteBuilder();
        final PreparedDelete<T> delete;
        try {
            whereCompanyDirectoryId(companyDirectoryId, builder);
            delete = builder.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.delete(delete);
    }

    /**
     * Attaches the directory equality to the builder's where clause and returns it, so callers can
     * chain more conditions.
     */
    protected Where<T, Long> whereCompanyDirectoryId(String companyDirectoryId, StatementBuilder<T, Long> b) throws SQLException {
        return b.where().eq("company_directory_id", companyDirectoryId);
    }

    @Override
    public int deleteByCompanyDirectoryIdNotIn(String companyDirectoryId, Collection<Long> keepIds) {
        // A keep list that holds null deletes nothing and returns 0.
        if (keepIds.contains(null)) return 0;
        final DeleteBuilder<T, Long> builder = dao.deleteBuilder();
        final PreparedDelete<T> delete;
        try {
            // Deletes the rows in the directory whose idColumnName() value is not kept. For
            // directory "d1" and keepIds {3, 5}, rows 3 and 5 of d1 stay, every other d1 row goes,
            // and other directories are untouched.
            whereCompanyDirectoryId(companyDirectoryId, builder)
                    .and()
                    .notIn(idColumnName(), keepIds)
                    .prepare();
            delete = builder.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.delete(delete);
    }

}
