/*
 * Campaign-scoped DAO for Approval rows, with no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.Approval;

public interface ApprovalDao extends CampaignScopedDao<Approval> {
}
