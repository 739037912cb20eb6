/*
 * Wires the inbox search box: a focus listener, a query listener, a suggestion click listener and
 * the cursor adapter that lists past searches. Typing two or more characters refreshes the adapter
 * from SearchSuggestionDao, and so does refocusing with text present. Submitting saves the query
 * as a suggestion, clears the current stream's filter and posts a TitleEvent; if the stream had a
 * filter, a confirmation dialog comes first. Every listener reads the presenter binding, so
 * setPresenter must be called before any of them fires.
 */
package com.lorrezo.android.ui.di;

import app.di.ActivityScope;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

import app.api.Converter;
import app.api.StreamRepository;
import app.dao.SearchSuggestionDao;
import app.databinding.InboxBaseBinding;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.TitleEvent;
import com.lorrezo.android.models.impl.SearchSuggestion;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.ui.SocialInboxActivity;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.ViewClickHandler;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import util.StringUtils2;

@Module
public class SearchModule {
    /**
     * Shared by every caller of from(), so presenter, activity and suggestion carry over between
     * activities until they are replaced.
     */
    private static SearchModule instance;
    private InboxBaseBinding presenter;
    private Activity activity;
    /**
     * One object reused for every submitted query; applySearch overwrites its fields before each
     * upsert.
     */
    private SearchSuggestion suggestion = new SearchSuggestion();

    public static SearchModule from(Activity activity) {
        if (instance == null) {
            instance = new SearchModule();
        }
        // The activity is replaced on every call. Listeners read the field when an event arrives,
        // so earlier-built listeners also switch to the newest Activity.
        instance.activity = activity;
        return instance;
    }

    /**
     * Swaps in DAO suggestions of type 1, the type applySearch saves, that match the given text.
     * CursorAdapter.changeCursor closes the cursor it replaces.
     */
    private void swapSuggestions(CharSequence cs, CursorAdapter adapter, SearchSuggestionDao searchSuggestionDao) {
        // only suggestions from the last 30 days
        adapter.changeCursor(searchSuggestionDao.openSuggestionCursor(1, cs.toString(),
                System.currentTimeMillis() - 2592000000L));
        adapter.notifyDataSetChanged();
    }

    @Provides
    @Named("streamItemsSearchFocusChangeListener")
    View.OnFocusChangeListener provideStreamFocusListener(@Named("streamSearchSuggestionsCursorAdapter") final CursorAdapter suggestionAdapter, final SearchSuggestionDao searchSuggestionDao) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                SearchView view = (SearchView) v;
                CharSequence query = view.getQuery();
                if (!hasFocus) {
                    // The query is read before the collapse and written back with submit set to
                    // false, so the text stays visible and no search runs.
                    view.onActionViewCollapsed();
                    view.setQuery(query, false);
                } else if (StringUtils2.isNotEmpty(query)) {
                    swapSuggestions(view.getQuery(), suggestionAdapter, searchSuggestionDao);
                }

                presenter.searchHiddenView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                // Requires the activity to be a SocialInboxActivity. The banner shows only when
                // its flag is on and the box is unfocused, while searchHiddenView simply follows
                // focus.
                boolean showAdBanner = ((SocialInboxActivity)activity).featureFlags.isEnabledByDefault() && !hasFocus;
                presenter.adBanner.setVisibility(showAdBanner ? View.VISIBLE : View.GONE);
            }
        };
    }

    @Provides
    @Named("streamItemsSearchListener")
    SearchView.OnQueryTextListener provideStreamSearchListener(final Bus bus, final ViewClickHandler onBackHandler, @Named("streamSearchSuggestionsCursorAdapter") final CursorAdapter suggestionAdapter, final SearchSuggestionDao searchSuggestionDao, final DialogFactory2 dialogFactory, final StreamRepository streamRepository) {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                if (StringUtils2.isEmpty(query)) {
                    return false;
                }

                onBackHandler.handleClick(presenter.searchView);
                final Stream curStream = streamRepository.getCurrentStream();
                Converter<DialogInterface, Void> callback = (dlg) -> applySearch(query, searchSuggestionDao, curStream, streamRepository, bus, dlg);
                // A stream with a filter id makes the user confirm first, because applySearch
                // clears that filter. Without a filter, the callback runs at once with a null
                // dialog, which applySearch never reads.
                if (curStream.getFilterId() != null) {
                    dialogFactory.showChoiceDialog(callback, activity, 0, R.string.socialinbox_search_warn, R.string.common_dialog_ok);
                } else {
                    callback.convert(null);
                }

                return true;
            }

            private Void applySearch(String query, SearchSuggestionDao searchSuggestionDao, Stream currentStream, StreamRepository streamRepository, Bus bus, DialogInterface dlg) {
                presenter.searchView.onActionViewCollapsed();

                suggestion.setId(0L);
                suggestion.setType(1);
                suggestion.setValue(query);
                searchSuggestionDao.upsertSuggestion(suggestion);

                currentStream.setFilterId(null);
                streamRepository.updateStream(currentStream);
                bus.post(new TitleEvent(query));

                return null;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only text of at least two characters refreshes: "a" keeps the current
                // suggestions, "ab" loads new ones. Returning false leaves further handling to the
                // SearchView.
                if (!StringUtils2.isEmpty(newText) && newText.length() >= 2) {
                    swapSuggestions(newText, suggestionAdapter, searchSuggestionDao);
                }

                return false;
            }
        };
    }

    @Provides
    @Named("suggestionClickedListener")
    View.OnClickListener provideSuggestionClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CharSequence value = ((TextView) view.findViewById(R.id.search_suggestion_value)).getText();
                // Passing true submits the query, so tapping a suggestion runs the same submit
                // path as typing it and pressing search, whenever the query listener is attached
                // to this SearchView.
                presenter.searchView.setQuery(value, true);
            }
        };
    }

    @Provides @ActivityScope
    @Named("streamSearchSuggestionsCursorAdapter")
    CursorAdapter provideSuggestionAdapter(@Named("suggestionClickedListener") final View.OnClickListener listener) {
        // Starts with no cursor; rows appear once swapSuggestions supplies one. Activity-scoped,
        // so the focus and query listeners receive this same instance.
        return new CursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER) {
            // The cursor must have a "value" column. Without one, getColumnIndex returns -1 and
            // getString fails.
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                ((TextView) view.findViewById(R.id.search_suggestion_value)).setText(
                        cursor.getString(cursor.getColumnIndex("value")));
            }

            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                View container = activity.getLayoutInflater().inflate(R.layout.common_search_suggestion, parent, false);
                // Each new row gets the suggestion click listener, which reads back the text that
                // bindView set.
                container.setOnClickListener(listener);
                return container;
            }
        };
    }

    public void setPresenter(InboxBaseBinding p) {
        presenter = p;
    }
}
