package app.dao2;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.lorrezo.android.models.Timezone;

import app.dao.AbstractEntityDao;
import app.error.DaoException;
import util.StringUtils2;

import java.sql.SQLException;
import java.util.List;

/** Dao instance for the {@link Timezone}. */
public class TimezoneDao extends AbstractEntityDao<Timezone> implements app.dao.TimezoneDao {

  /**
   * Searches name, offset and abbreviation for the given text. Returns all timezones when the
   * text is empty.
   * @param startsWith The text to look for, compared in lower case.
   */
  @Override
  public List<Timezone> findByName(String startsWith) {
    // Empty text skips the LIKE query and returns every timezone.
    if (StringUtils2.isEmpty(startsWith)) {
      return this.findAll();
    }

    QueryBuilder<Timezone, Long> timezoneBuilder = dao.queryBuilder();
    // Wildcards on both sides let the text match anywhere, not only at the start. For example,
    // "est" becomes "%est%".
    String query = "%" + startsWith.toLowerCase() + "%";
    try {
      // SelectArg binds the pattern as a parameter instead of placing it in the SQL text.
      timezoneBuilder.where()
          .like("name", new SelectArg(query))
          .or()
          .like("offset", new SelectArg(query))
          .or()
          .like("abbreviation", new SelectArg(query));

      return timezoneBuilder.query();
    } catch (SQLException e) {
      throw new DaoException(e);
    }
  }

}
