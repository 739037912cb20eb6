package app.dao2;

import com.lorrezo.android.models.impl.AvailableSocialServiceInCampaign;

import app.dao.CampaignScopedBaseDao;

/**
 * Dao instance for {@link com.lorrezo.android.models.impl.AvailableSocialServiceInCampaign}.
 */
public class AvailableSocialServiceInCampaignDao extends CampaignScopedBaseDao<AvailableSocialServiceInCampaign> implements app.dao.AvailableSocialServiceInCampaignDao {
}
