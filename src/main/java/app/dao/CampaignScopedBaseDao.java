/*
 * Adds campaign_id filtering to AbstractEntityDao for CampaignModel entities. It finds ids or
 * whole entities by campaign and deletes by campaign, using the inherited dao field and default
 * ordering.
 */
package app.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lorrezo.android.models.CampaignModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.error.DaoException;

public abstract class CampaignScopedBaseDao<T extends CampaignModel> extends AbstractEntityDao<T> implements CampaignScopedDao<T> {

	@Override
	public List<Long> findIdsByCampaignId(long campaignId) {
		final QueryBuilder<T, Long> builder = dao.queryBuilder();
		final PreparedQuery<T> query;
		try {
		    // Only the id column is selected, so the entities carry just their ids, which idOf
		    // then extracts. For example, rows 7 and 3 in campaign 1 yield [3, 7] under the
		    // default id ordering.
		    builder.selectColumns(idColumnName()).where().eq("campaign_id", campaignId);
			applyDefaultOrder(builder);
			query = builder.prepare();
		} catch (SQLException e) {
			throw new DaoException(e);
		}
		final List<T> entities = dao.query(query);
		final ArrayList<Long> ids = new ArrayList<Long>(entities.size());
		for (T e : entities) {
			ids.add(idOf(e));
		}
        return ids;
	}

	@Override
	public int deleteByCampaignId(long campaignId) {
		final DeleteBuilder<T, Long> builder = dao.deleteBuilder();
		try {
            builder.where().eq("campaign_id", campaignId);
            // Runs the delete straight from the builder and returns the number of rows removed.
            return builder.delete();
        } catch (SQLException e) {
			throw new DaoException(e);
        }
    }

	@Override
	public List<T> findByCampaignId(long campaignId) {
		final QueryBuilder<T, Long> builder = dao.queryBuilder();
		final PreparedQuery<T> query;
        try {
			builder.where().eq("campaign_id", campaignId);
			applyDefaultOrder(builder);
			query = builder.prepare();
		} catch (SQLException e) {
			throw new DaoException(e);
		}
		return dao.query(query);
    }

}
