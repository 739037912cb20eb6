/*
 * Next-action DAO for campaigns, binding NextActionBaseDao to CampaignNextAction, its action names
 * and the Campaign parent.
 */
package app.dao2;

import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.nextaction.impl.CampaignNextAction;

import app.dao.NextActionBaseDao;

public class CampaignNextActionDao extends NextActionBaseDao<CampaignNextAction.ActionName, CampaignNextAction, Campaign> implements app.dao.CampaignNextActionDao {
}
