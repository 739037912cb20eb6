/*
 * Campaign-scoped DAO for AvailableSocialServiceInCampaign rows, adding nothing further.
 */
package app.dao;

import com.lorrezo.android.models.impl.AvailableSocialServiceInCampaign;

public interface AvailableSocialServiceInCampaignDao extends CampaignScopedDao<AvailableSocialServiceInCampaign> {
}
