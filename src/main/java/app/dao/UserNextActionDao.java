package app.dao;

import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.models.nextaction.NextActionName;
import com.lorrezo.android.models.nextaction.impl.UserNextAction;

/**
 * Next actions whose parent is a User; any NextActionName names them.
 */
public interface UserNextActionDao extends NextActionDao<NextActionName, UserNextAction, User> {
}
