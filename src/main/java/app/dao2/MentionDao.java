/*
 * Finds and bulk-deletes Mention rows through their stream_item_id column.
 */
package app.dao2;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lorrezo.android.models.impl.Mention;

import java.sql.SQLException;
import java.util.List;

import app.dao.AbstractEntityDao;
import app.error.DaoException;

public class MentionDao extends AbstractEntityDao<Mention> implements app.dao.MentionDao {
    @Override
    public List<Mention> findMentions(long streamItemId) {
        // Returns every mention of one stream item, or an empty list when there are none.
        QueryBuilder<Mention, Long> builder = dao.queryBuilder();
        try {
            builder.where().eq("stream_item_id", streamItemId);
            return builder.query();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public int deleteByIds(Iterable<Long> streamItemIds) {
        // Deletes the mentions of all listed stream item ids with one IN clause and returns the
        // count. StreamItemDao calls this while cascading item deletes.
        DeleteBuilder<Mention, Long> builder = dao.deleteBuilder();
        try {
            builder.where().in("stream_item_id", streamItemIds);
           return builder.delete();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }
}
