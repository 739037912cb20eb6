/*
 * Next-action DAO for entries whose parent is a Campaign, named by CampaignNextAction.ActionName
 * values.
 */
package app.dao;

import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.nextaction.impl.CampaignNextAction;

public interface CampaignNextActionDao extends NextActionDao<CampaignNextAction.ActionName, CampaignNextAction, Campaign> {
}
