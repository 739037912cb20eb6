/*
 * Campaign-scoped DAO for Approval entities that overrides only the ordering column, sorting by
 * scheduled_publish_date.
 */
package app.dao2;

import com.lorrezo.android.models.impl.Approval;

import app.dao.CampaignScopedBaseDao;

/**
 * Dao instance for the {@link com.lorrezo.android.models.impl.Approval}.
 */
public class ApprovalDao extends CampaignScopedBaseDao<Approval> implements app.dao.ApprovalDao {
  @Override
  protected String orderColumnName() {
    return "scheduled_publish_date";
  }
}
