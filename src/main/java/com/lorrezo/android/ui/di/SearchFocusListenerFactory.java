/*
 * Supplies the focus listener that SearchModule.provideStreamFocusListener builds from the
 * suggestion CursorAdapter and the SearchSuggestionDao. That listener reads the module's presenter
 * and activity when focus changes, not when it is built. So setPresenter must have run on the
 * module before the search view first gains or loses focus.
 */
package com.lorrezo.android.ui.di;

import android.view.View;

import androidx.cursoradapter.widget.CursorAdapter;

import app.dao.SearchSuggestionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchFocusListenerFactory implements Factory<View.OnFocusChangeListener> {
    private final SearchModule module;
    private final Provider<CursorAdapter> adapterProvider;
    private final Provider<SearchSuggestionDao> helperProvider;

    public SearchFocusListenerFactory(SearchModule module, Provider<CursorAdapter> adapterProvider, Provider<SearchSuggestionDao> helperProvider) {
        this.module = module;
        this.adapterProvider = adapterProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public View.OnFocusChangeListener get() {
        // Gives a new listener on each call, because the module method creates a new anonymous
        // listener every time.
        return provideFocusListener(module, adapterProvider.get(), helperProvider.get());
    }

    public static SearchFocusListenerFactory create(SearchModule module, Provider<CursorAdapter> adapterProvider, Provider<SearchSuggestionDao> helperProvider) {
        return new SearchFocusListenerFactory(module, adapterProvider, helperProvider);
    }

    public static View.OnFocusChangeListener provideFocusListener(SearchModule instance, CursorAdapter adapter, SearchSuggestionDao helper) {
        return Preconditions.checkNotNull(instance.provideStreamFocusListener(adapter, helper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
