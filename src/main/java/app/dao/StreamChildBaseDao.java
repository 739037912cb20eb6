/*
 * Adds filtering on a set of stream_id values to AbstractEntityDao for StreamModel entities. It
 * offers a find that can load ids only, a bulk delete, and an id list built from the ids-only
 * find.
 */
package app.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lorrezo.android.models.StreamModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.error.DaoException;

public abstract class StreamChildBaseDao<T extends StreamModel> extends AbstractEntityDao<T> implements StreamChildDao<T> {

    @Override
    public List<T> findByStreamIds(Iterable<Long> streamIds, boolean idsOnly) {
        final QueryBuilder<T, Long> b = dao.queryBuilder();
        final PreparedQuery<T> q;
        try {
            // With idsOnly set, only the id column is loaded, so the other fields of the returned
            // entities stay unset.
            if (idsOnly) {
                b.selectColumns("id");
            }
            b.where().in("stream_id", streamIds);
            applyDefaultOrder(b);
            q = b.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return dao.query(q);
    }

    @Override
    public int deleteByStreamIds(Iterable<Long> streamIds) {
        final DeleteBuilder<T, Long> builder = dao.deleteBuilder();
        try {
            builder.where().in("stream_id", streamIds);
            // Runs the delete directly from the builder and returns the number of rows removed.
            return builder.delete();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    public List<Long> findIdsByStreamIds(Iterable<Long> streamIds) {
        final List<T> entities = findByStreamIds(streamIds, true);
        final ArrayList<Long> ids = new ArrayList<Long>(entities.size());
        for (T e : entities) {
            // Ids are read with getId from the ids-only entities and keep the default order.
            ids.add(e.getId());
        }
        return ids;
    }

}
