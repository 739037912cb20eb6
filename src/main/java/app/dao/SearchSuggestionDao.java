/*
 * DAO for SearchSuggestion that upserts single suggestions, opens a Cursor filtered by owner type,
 * query text and owner id, and deletes by owner.
 */
package app.dao;

import android.database.Cursor;

import com.lorrezo.android.models.impl.SearchSuggestion;

public interface SearchSuggestionDao extends EntityDao<SearchSuggestion> {

    void upsertSuggestion(SearchSuggestion suggestion);

    Cursor openSuggestionCursor(int ownerType, String query, long ownerId);

    int deleteByOwnerId(long ownerId);

}
