package app.dao;

import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.models.nextaction.impl.UserNextAction;

/**
 * Next actions whose parent is a User. The action type parameter is Object.
 */
public interface UserNextActionDao extends NextActionDao<Object, UserNextAction, User> {
}
