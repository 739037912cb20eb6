/*
 * Reads and bulk-deletes PublishingSocialImage rows by their target_id column, in a table whose id
 * column is named _id.
 */
package app.dao2;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lorrezo.android.models.impl.PublishingSocialImage;

import java.sql.SQLException;
import java.util.List;

import app.dao.AbstractEntityDao;
import app.error.DaoException;

public class PublishingSocialImageDao extends AbstractEntityDao<PublishingSocialImage> implements app.dao.PublishingSocialImageDao {

    @Override
    protected String idColumnName() {
        // Tells the base class that the id column is named _id.
        return "_id";
    }

    @Override
    public List<PublishingSocialImage> findImages(long targetId) {
        // Returns every image for one target, or an empty list when there are none.
        QueryBuilder<PublishingSocialImage, Long> builder = dao.queryBuilder();
        try {
            builder.where().eq("target_id", targetId);
            return builder.query();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public int deleteByIds(Iterable<Long> targetIds) {
        // Deletes the images for all listed target ids in one statement and returns the number of
        // rows removed.
        DeleteBuilder<PublishingSocialImage, Long> builder = dao.deleteBuilder();
        try {
            builder.where().in("target_id", targetIds);
            return builder.delete();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }
}
