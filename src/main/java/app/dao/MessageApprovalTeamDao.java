/*
 * Plain EntityDao for MessageApprovalTeam rows, adding no methods of its own.
 */
package app.dao;

import com.lorrezo.android.models.impl.MessageApprovalTeam;

public interface MessageApprovalTeamDao extends EntityDao<MessageApprovalTeam> {
}
