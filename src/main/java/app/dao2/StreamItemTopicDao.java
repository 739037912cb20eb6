/*
 * Reads and bulk-deletes the StreamItemTopic rows that link stream items to topic ids, always
 * filtering on stream_item_id.
 */
package app.dao2;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lorrezo.android.models.impl.StreamItemTopic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.dao.AbstractEntityDao;
import app.error.DaoException;

public class StreamItemTopicDao extends AbstractEntityDao<StreamItemTopic> implements app.dao.StreamItemTopicDao {
    @Override
    public List<StreamItemTopic> findByStreamItemId(long streamItemId) {
        // Returns the full link rows for one item, or an empty list when there are none.
        QueryBuilder<StreamItemTopic, Long> builder = dao.queryBuilder();
        try {
            builder.where().eq("stream_item_id", streamItemId);
            return builder.query();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public List<Long> findTopicIds(long streamItemId) {
        QueryBuilder<StreamItemTopic, Long> builder = dao.queryBuilder();
        // Only topic_id is selected, so the loaded rows carry just that field. Those values are
        // copied into a fresh list in query order, which is empty when nothing matches.
        builder.selectColumns("topic_id");
        try {
            builder.where().eq("stream_item_id", streamItemId);
            List<StreamItemTopic> topics =  builder.query();
            ArrayList<Long> topicIds = new ArrayList<Long>();
            for (StreamItemTopic topic: topics) {
                topicIds.add(topic.getTopicId());
            }
            return topicIds;
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public int deleteByIds(Iterable<Long> streamItemIds) {
        // Deletes the links for all listed item ids with one IN clause and returns the number of
        // rows removed.
        DeleteBuilder<StreamItemTopic, Long> builder = dao.deleteBuilder();
        try {
            builder.where().in("stream_item_id", streamItemIds);
            return builder.delete();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }
}
