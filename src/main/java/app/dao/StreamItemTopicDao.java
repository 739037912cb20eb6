/*
 * DAO for StreamItemTopic with topic and topic-id lookups by stream item id and a bulk delete by
 * ids.
 */
package app.dao;

import com.lorrezo.android.models.impl.StreamItemTopic;

import java.util.List;

public interface StreamItemTopicDao extends EntityDao<StreamItemTopic> {
    List<StreamItemTopic> findByStreamItemId(long streamItemId);

    int deleteByIds(Iterable<Long> keepIds);

    List<Long> findTopicIds(long streamItemId);
}
