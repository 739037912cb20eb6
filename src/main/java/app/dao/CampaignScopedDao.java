/*
 * Extends EntityDao for models tied to a campaign, with lookups of ids or entities and a delete,
 * each by campaign id.
 */
package app.dao;

import com.lorrezo.android.models.CampaignModel;

import java.util.List;

public interface CampaignScopedDao<T extends CampaignModel> extends EntityDao<T> {

    List<Long> findIdsByCampaignId(long campaignId);

    int deleteByCampaignId(long campaignId);

    List<T> findByCampaignId(long campaignId);

}
