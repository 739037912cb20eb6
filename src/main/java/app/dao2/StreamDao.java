/*
 * Manages streams within a campaign and cascades their removal to next actions, stream items and
 * coordinates, all keyed by stream id. Deletion first gathers the campaign's stream ids, then
 * clears the dependent rows, then removes the streams. Creation writes the stream and then its
 * coordinate children. Two lookups each read a single column of one stream by its _id.
 */
package app.dao2;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.HighlightMode;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.StreamCoordinates;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.dao.CampaignScopedBaseDao;
import app.error.DaoException;

public class StreamDao extends CampaignScopedBaseDao<Stream> implements app.dao.StreamDao {
    private app.dao.StreamNextActionDao sortOrderDao;
    private app.dao.StreamItemDao streamTabDao;
    private StreamCoordinatesDao streamCoordinatesDao;
    
    public StreamDao(app.dao.StreamNextActionDao sortOrderDao, app.dao.StreamItemDao streamTabDao, StreamCoordinatesDao streamCoordinatesDao) {
        this.sortOrderDao = sortOrderDao;
        this.streamTabDao = streamTabDao;
        this.streamCoordinatesDao = streamCoordinatesDao;
    }

    @Override
    protected String idColumnName() {
        return "_id";
    }

    @Override
    protected String orderColumnName() {
        return "sort_order";
    }

    @Override
    public int deleteByCampaignId(long campaignId) {
        // An invalid id returns zero at once, without touching any table.
        if (AppUtils.isIdInvalid(campaignId)) {
            return 0;
        }
        // The stream ids are collected before the streams are deleted, because deleteRelated needs
        // them to reach the dependent rows.
        List<Long> ids = findIdsByCampaignId(campaignId);
        deleteRelated(ids);
        return super.deleteByCampaignId(campaignId);
    }

    @Override
    public List<Stream> findByIds2(Iterable ids) {
        // A null or empty input returns a new empty list and runs no query. Otherwise the ids are
        // matched against the tab_id column.
        if (ids == null || !ids.iterator().hasNext()) {
            return new ArrayList<Stream>();
        }
        StatementBuilder<Stream, Long> builder = dao.queryBuilder();
        try {
            return builder.where().in("tab_id", ids).query();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public String findNameById(long streamId) {
        QueryBuilder<Stream, Long> builder = dao.queryBuilder();
        // Only the filter column is fetched, so the loaded Stream carries just that field, and its
        // value is what the method returns.
        builder.selectColumns("filter");
        Stream stream;
        try {
            builder.where().eq(idColumnName(), streamId);
            stream = builder.queryForFirst();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return stream.getFilter();
    }

    @Override
    public HighlightMode findDetails(long streamId) {
        QueryBuilder<Stream, Long> builder = dao.queryBuilder();
        // Only the streamType column is fetched, and its value is returned as the HighlightMode.
        builder.selectColumns("streamType");
        Stream stream;
        try {
            builder.where().eq(idColumnName(), streamId);
            stream = builder.queryForFirst();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return stream.getStreamType();
    }

    /**
     * Deletes next actions by parent ids, then stream items, then coordinates; all three use the
     * same list of stream ids.
     */
    protected void deleteRelated(List<Long> ids) {
        sortOrderDao.deleteByParentIds(ids);
        streamTabDao.deleteByStreamIds(ids);
        streamCoordinatesDao.deleteByStreamIds(ids);
    }

    @Override
    protected long idOf(Stream entity) {
        // Gives the base class the internal id, not getId, as this entity's id.
        return entity.getInternalId();
    }

    @Override
    public void create(Stream stream) {
        // The stream is created first so that each coordinate can copy stream.getId() afterwards.
        // A null coordinate list is skipped.
        super.create(stream);

        // save children
        if (stream.getStreamCoordinates() != null) {

            // add a the streamCoordinate children
            for (StreamCoordinates child : stream.getStreamCoordinates()) {
                child.setStreamId(stream.getId());
                streamCoordinatesDao.create(child);
            }
        }
    }
}
