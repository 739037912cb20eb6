/*
 * Plain DAO for MessageApprovalTeam rows; all of its behaviour comes from AbstractEntityDao.
 */
package app.dao2;

import com.lorrezo.android.models.impl.MessageApprovalTeam;

import app.dao.AbstractEntityDao;

public class MessageApprovalTeamDao extends AbstractEntityDao<MessageApprovalTeam> implements app.dao.MessageApprovalTeamDao {

}
