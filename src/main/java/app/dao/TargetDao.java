/*
 * DAO for Target, adding relation attachment and a delete by campaign id.
 */
package app.dao;

import com.lorrezo.android.models.impl.Target;

public interface TargetDao extends EntityDao<Target> {
    void attachRelations(Target target);

    void deleteByCampaignId(long campaignId);

}
