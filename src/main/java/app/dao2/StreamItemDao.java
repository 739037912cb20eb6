/*
 * Manages stream items inside a stream: an ordered cursor, a count, lookups by key and by
 * coordinate plus campaign, and deletion that cascades to dependents. Deleting by stream ids first
 * resolves the item ids, then clears next actions, mention-related rows and topics keyed by those
 * ids, then deletes the items.
 */
package app.dao2;

import android.database.Cursor;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.HighlightMode;
import com.lorrezo.android.models.impl.StreamItem;

import java.sql.SQLException;
import java.util.List;

import app.dao.StreamChildBaseDao;
import app.error.DaoException;

public class StreamItemDao extends StreamChildBaseDao<StreamItem> implements app.dao.StreamItemDao {
    private app.dao.StreamItemNextActionDao nextActionDao;
    /**
     * Typed as the account DAO; deleteRelated uses it to delete rows by stream item ids.
     */
    private app.dao.AccountDao mentionStore;
    private MentionDao mentionDao;
    private app.dao.StreamItemTopicDao topicDao;

    public StreamItemDao(StreamItemNextActionDao nextActionDao, app.dao.AccountDao mentionStore, MentionDao mentionDao, app.dao.StreamItemTopicDao topicDao) {
        this.nextActionDao = nextActionDao;
        this.mentionStore = mentionStore;
        this.mentionDao = mentionDao;
        this.topicDao = topicDao;
    }

    @Override
    public int deleteByStreamIds(Iterable<Long> streamIds) {
        // Item ids are looked up before the items are deleted, because every dependent delete is
        // keyed by them.
        List<Long> ids = findIdsByStreamIds(streamIds);
        deleteRelated(ids);
        return super.deleteByStreamIds(streamIds);
    }

    @Override
    public List<StreamItem> findByKey(String streamItemKey) {
        StatementBuilder<StreamItem, Long> builder = dao.queryBuilder();
        try {
            // Returns every item that shares the key, or an empty list when none do.
            return builder.where().eq("streamItemKey", streamItemKey).query();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public Cursor openCursor(Long streamId, HighlightMode mode, boolean needNewerItems) {
        // An invalid stream id yields a null cursor rather than an empty one, so callers must
        // check for null.
        if (AppUtils.isIdInvalid(streamId)) {
            return null;
        }
        QueryBuilder<StreamItem, Long> builder = dao.queryBuilder();
        final String orderColum;
        final boolean ascending;
        // HIGHLIGHTED mode always sorts by highlighted_date, newest first, whatever needNewerItems
        // says. Any other mode, including null, sorts by date ascending when needNewerItems is
        // true and descending when it is false. Example: mode null with needNewerItems false gives
        // date descending.
        if (mode == HighlightMode.HIGHLIGHTED) {
            orderColum = "highlighted_date";
            ascending = false;
        } else {
            orderColum = "date";
            ascending = needNewerItems;
        }
        builder.orderBy(orderColum, ascending);
        try {
            builder.where().eq("stream_id", streamId);
            return openCursor(builder);
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public StreamItem findByKeyAndId(String coordinate, long id) {
        QueryBuilder<StreamItem, Long> builder = dao.queryBuilder();
        // At most one row is fetched, and the method returns null when no item has this coordinate
        // in this campaign.
        builder.limit(1L);
        List<StreamItem> streamItems;
        try {
            streamItems = builder.where().eq("coordinate", coordinate).and().eq("campaign_id", id).query();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        if (streamItems.size() > 0) {
            return streamItems.get(0);
        }
        return null;
    }

    @Override
    public int countByCriteria(Long id, HighlightMode mode) {
        // Returns zero for an invalid id without querying; otherwise counts every item whose
        // stream_id matches.
        if (AppUtils.isIdInvalid(id)) {
            return 0;
        }
        QueryBuilder<StreamItem, Long> builder = dao.queryBuilder();
        try {
            builder.where().eq("stream_id", id);
            return (int) builder.countOf();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    private void deleteRelated(List<Long> ids) {
        // delete the stream item's dependencies
        nextActionDao.deleteByParentIds(ids);
        // All four dependent deletes take the same list of item ids.
        mentionStore.deleteByStreamItemIds(ids);
        mentionDao.deleteByIds(ids);
        topicDao.deleteByIds(ids);
    }
}
