/*
 * Company-directory-scoped DAO for campaigns, ordered by name, whose delete also removes the
 * campaign's next actions.
 */
package app.dao2;

import com.lorrezo.android.models.impl.Campaign;

import app.dao.CompanyDirectoryScopedBaseDao;

/**
 * Dao instance for {@link Campaign}.
 */
public class CampaignDao extends CompanyDirectoryScopedBaseDao<Campaign> implements app.dao.CampaignDao {
  private CampaignNextActionDao campaignNextActionDao;

  public CampaignDao(CampaignNextActionDao campaignNextActionDao) {
    this.campaignNextActionDao = campaignNextActionDao;
  }

  @Override
  protected String orderColumnName() {
    return "name";
  }

  @Override
  public int delete(Campaign entity) {
    // Next actions are removed first, then the campaign row by id; the returned count covers only
    // the campaign rows.
    campaignNextActionDao.deleteByParentId(entity.getId());
    return super.deleteById(entity.getId());
  }
}
