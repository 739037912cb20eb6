/*
 * Keeps search suggestions keyed by type and value and stamps each with the current time on every
 * write. It serves them back through a cursor filtered by type, a lower bound on timestamp and a
 * substring match on value.
 */
package app.dao2;

import android.database.Cursor;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.lorrezo.android.models.impl.SearchSuggestion;

import java.sql.SQLException;

import app.dao.AbstractEntityDao;
import app.error.DaoException;

public class SearchSuggestionDao extends AbstractEntityDao<SearchSuggestion> implements app.dao.SearchSuggestionDao {
    @Override
    protected String orderColumnName() {
        return "value";
    }

    @Override
    protected String idColumnName() {
        return "_id";
    }

    @Override
    public void upsertSuggestion(SearchSuggestion suggestion) {
        // Looks for an existing row with the same type and value. If one is found, only its
        // timestamp is refreshed and the passed object is not stored; otherwise the passed object
        // is stamped and inserted. Example: saving type 2, value cat twice leaves one row that
        // holds the second call's time.
        QueryBuilder<SearchSuggestion, Long> builder = dao.queryBuilder();
        SearchSuggestion result;
        try {
            // SelectArg binds the text as a statement parameter instead of writing it into the
            // SQL.
            SelectArg arg = new SelectArg(suggestion.getValue());
            builder.where().eq("type", suggestion.getType()).and().eq("value", arg);
            result = builder.queryForFirst();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        if (result != null) {
            result.setTimestamp(System.currentTimeMillis());
            dao.update(result);
        } else {
            suggestion.setTimestamp(System.currentTimeMillis());
            dao.create(suggestion);
        }
    }

    @Override
    public int deleteByOwnerId(long ownerId) {
        DeleteBuilder<SearchSuggestion, Long> builder = dao.deleteBuilder();
        try {
            // Removes every suggestion whose timestamp is below the given value. Timestamps come
            // from System.currentTimeMillis, so the argument works as a millisecond cutoff.
            builder.where().lt("timestamp", ownerId);
            return builder.delete();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }


    private QueryBuilder<SearchSuggestion, Long> buildSuggestionQuery(int type, String prefix, long ownerId) {
        QueryBuilder<SearchSuggestion, Long> builder = dao.queryBuilder();
        try {
            // Wrapping the text in % makes LIKE match it anywhere in value, not only at the start,
            // and % or _ inside the text still act as wildcards. Example: ca matches cat and scat.
            SelectArg arg = new SelectArg("%"+prefix+"%");
            // The third argument is a lower bound on timestamp, the same column that
            // deleteByOwnerId cuts below.
            builder.where().eq("type", type).and().ge("timestamp", ownerId).and().like("value", arg);
        } catch (SQLException e) {
            throw new DaoException(e);
        }
        return builder;
    }

    @Override
    public Cursor openSuggestionCursor(int type, String prefix, long ownerId) {
        return openCursor(buildSuggestionQuery(type, prefix, ownerId));
    }

}
