/*
 * Finds and deletes ScwAssignee rows within one company directory, narrowed to a set of type
 * values. The id column is _id and the order column is name.
 */
package app.dao2;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.lorrezo.android.models.impl.ScwAssignee;

import java.sql.SQLException;
import java.util.List;

import app.dao.CompanyDirectoryScopedBaseDao;
import app.error.DaoException;

public class ScwAssigneeDao extends CompanyDirectoryScopedBaseDao<ScwAssignee> implements app.dao.ScwAssigneeDao {
    @Override
    protected String idColumnName() {
        return "_id";
    }

    @Override
    protected String orderColumnName() {
        return "name";
    }

    @Override
    public int deleteAssignees(String companyDirectoryId, Integer... types) {
        DeleteBuilder<ScwAssignee, Long> builder = dao.deleteBuilder();
        try {
            applyTypeFilter(companyDirectoryId, builder, types);
            return builder.delete();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    private void applyTypeFilter(String companyDirectoryId, StatementBuilder<ScwAssignee, Long> builder, Integer[] types) throws SQLException {
        // Delete and find share this helper because DeleteBuilder and QueryBuilder both extend
        // StatementBuilder. It joins the base class's company directory condition with type IN the
        // given types. Example: directory d with types 1 and 3 matches the rows of d whose type is
        // 1 or 3.
        whereCompanyDirectoryId(companyDirectoryId, builder).and().in("type", types);
    }

    @Override
    public List<ScwAssignee> findAssignees(String companyDirectoryId, Integer... types) {
        QueryBuilder<ScwAssignee, Long> builder = dao.queryBuilder();
        try {
            applyTypeFilter(companyDirectoryId, builder, types);
            // Ordering is added only on the read path; the delete path never applies it.
            applyDefaultOrder(builder);
            return builder.query();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }
}
