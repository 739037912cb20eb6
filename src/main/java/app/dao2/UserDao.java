/*
 * Stores User rows and reports the id of the first user row as the current user id.
 */
package app.dao2;

import com.j256.ormlite.stmt.QueryBuilder;
import com.lorrezo.android.models.impl.User;

import app.dao.AbstractEntityDao;
import app.error.DaoException;

import java.sql.SQLException;

public class UserDao extends AbstractEntityDao<User> implements app.dao.UserDao {

  private UserNextActionDao userNextActionDao;

  public UserDao(UserNextActionDao userNextActionDao) {
    this.userNextActionDao = userNextActionDao;
  }

  @Override
  public long currentUserId() {
    final QueryBuilder<User, Long> userQueryBuilder = dao.queryBuilder();
    // Only the id column of the first row is selected; an empty table gives -1.
    userQueryBuilder.selectColumns(idColumnName());
    try {
      final User user = userQueryBuilder.queryForFirst();
      if (user == null) return -1;
      return user.getId();
    } catch (SQLException e) {
      throw new DaoException(e);
    }
  }
}
