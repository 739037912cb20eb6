/*
 * Next-action DAO for users, binding NextActionBaseDao to the general NextActionName,
 * UserNextAction and the User parent.
 */
package app.dao2;

import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.models.nextaction.NextActionName;
import com.lorrezo.android.models.nextaction.impl.UserNextAction;

import app.dao.NextActionBaseDao;

public class UserNextActionDao extends NextActionBaseDao<NextActionName, UserNextAction, User> implements app.dao.UserNextActionDao {
}
