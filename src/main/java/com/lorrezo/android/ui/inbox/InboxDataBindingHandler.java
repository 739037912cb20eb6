/*
 * Data-binding source for the inbox screen. Injected fields expose the search listeners, the two
 * static binding adapters apply a listener and a query to a SearchView, and two bindable getters
 * derive state from the stream selected in ObservablePrefsWrapper. Both getters read through
 * StreamDao on every call and cache nothing. The injected fields must be set before binding
 * evaluates them.
 */
package com.lorrezo.android.ui.inbox;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import app.dao.StreamDao;
import util.StringUtils2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.HighlightMode;
import com.lorrezo.android.net.dto.StreamItemsFilterDto;
import com.lorrezo.android.ui.util.ObservablePrefsWrapper;

import javax.inject.Inject;
import javax.inject.Named;

public class InboxDataBindingHandler extends BaseObservable {

    @Inject
    StreamDao streamDao;
    @Inject
    ObservablePrefsWrapper preferencesManager;
    @Inject
    Gson gson;

    @Inject
    public InboxDataBindingHandler() {
    }

    @Inject
    @Named("streamItemsSearchListener")
    public SearchView.OnQueryTextListener onQueryTextListener;

    @Inject
    @Named("streamItemsSearchFocusChangeListener")
    public View.OnFocusChangeListener searchQueryTextChangeListener;

    @BindingAdapter("queryTextListener")
    public static void bindQueryTextListener(SearchView searchView, SearchView.OnQueryTextListener listener) {
        searchView.setOnQueryTextListener(listener);
    }

    @BindingAdapter("android:query")
    public static void bindQuery(SearchView searchView, CharSequence query) {
        // Passing false sets the query text without submitting it.
        searchView.setQuery(query, false);
    }

    @Bindable
    public StreamItemsFilterDto getStreamItemsFilter() {
        // An invalid selected id yields null, so the binding gets no filter.
        final long streamId = preferencesManager.getSelectedStreamId();
        if (AppUtils.isIdInvalid(streamId)) {
            return null;
        }
        // The value stored for the stream is parsed as StreamItemsFilterDto JSON; an empty value
        // yields null.
        String filterText = streamDao.findNameById(streamId);
        if (StringUtils2.isEmpty(filterText)) {
            return null;
        }
        try {
            return gson.fromJson(filterText, StreamItemsFilterDto.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON becomes an IllegalArgumentException carrying the raw text; the
            // JsonSyntaxException is not attached as its cause.
            throw new IllegalArgumentException("Can't parse filter: " + filterText);
        }
    }

    @Bindable
    public boolean isNotHighlighted() {
        final long streamId = preferencesManager.getSelectedStreamId();
        if (AppUtils.isIdInvalid(streamId)) {
            // With no valid stream selected this returns false, the same answer as for a
            // highlighted stream.
            return false;
        }
        return streamDao.findDetails(streamId) != HighlightMode.HIGHLIGHTED;
    }

}
