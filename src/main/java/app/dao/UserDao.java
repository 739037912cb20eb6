/*
 * DAO for User that also reports the current user's id.
 */
package app.dao;

import com.lorrezo.android.models.impl.User;

public interface UserDao extends EntityDao<User> {
    long currentUserId();
}
