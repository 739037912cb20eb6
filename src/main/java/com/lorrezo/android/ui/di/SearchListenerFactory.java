/*
 * Supplies a SearchView.OnQueryTextListener from SearchModule.provideStreamSearchListener, which
 * takes an otto Bus, a ViewClickHandler, a CursorAdapter, a SearchSuggestionDao, a DialogFactory2
 * and a StreamRepository. get() resolves all six providers on every call in that order and
 * forwards them to the static provideSearchListener, which throws a NullPointerException if the
 * module returns null. The CursorAdapter is the type that CursorAdapterFactory supplies from
 * SearchModule.provideSuggestionAdapter.
 */
package com.lorrezo.android.ui.di;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

import app.api.StreamRepository;

import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.ViewClickHandler;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.dao.SearchSuggestionDao;

import javax.inject.Provider;

public final class SearchListenerFactory implements Factory<SearchView.OnQueryTextListener> {
  private final SearchModule module;

  private final Provider<Bus> busProvider;

  /**
   * This is resolved on every get(), so whether the listener shares an adapter with other
   * consumers depends on how the CursorAdapter binding is scoped.
   */
  private final Provider<CursorAdapter> adapterProvider;

  private final Provider<SearchSuggestionDao> suggestionDaoProvider;

  private final Provider<DialogFactory2> dialogFactoryProvider;

  private final Provider<ViewClickHandler> clickHandlerProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  /**
   * The constructor takes the ViewClickHandler provider right after the Bus, although that field
   * is declared second to last; create() and provideSearchListener use the constructor order.
   */
  public SearchListenerFactory(
      SearchModule module,
      Provider<Bus> busProvider,
      Provider<ViewClickHandler> clickHandlerProvider,
      Provider<CursorAdapter> adapterProvider,
      Provider<SearchSuggestionDao> suggestionDaoProvider,
      Provider<DialogFactory2> dialogFactoryProvider,
      Provider<StreamRepository> streamRepositoryProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.clickHandlerProvider = clickHandlerProvider;
    this.adapterProvider = adapterProvider;
    this.suggestionDaoProvider = suggestionDaoProvider;
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  public static SearchListenerFactory create(
      SearchModule module,
      Provider<Bus> busProvider, Provider<ViewClickHandler> clickHandlerProvider,
      Provider<CursorAdapter> adapterProvider, Provider<SearchSuggestionDao> suggestionDaoProvider,
      Provider<DialogFactory2> dialogFactoryProvider,
      Provider<StreamRepository> streamRepositoryProvider) {
    return new SearchListenerFactory(module, busProvider, clickHandlerProvider, adapterProvider,
        suggestionDaoProvider, dialogFactoryProvider, streamRepositoryProvider);
  }

  public static SearchView.OnQueryTextListener provideSearchListener(
      SearchModule instance,
      Bus bus,
      ViewClickHandler clickHandler,
      CursorAdapter adapter,
      SearchSuggestionDao suggestionDao,
      DialogFactory2 dialogFactory,
      StreamRepository streamRepository) {
    return Preconditions.checkNotNull(
        instance.provideStreamSearchListener(bus, clickHandler, adapter, suggestionDao, dialogFactory,
            streamRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchView.OnQueryTextListener get() {
    // Left-to-right evaluation resolves the Bus first and the StreamRepository last, so a provider
    // that throws leaves the rest unasked.
    return provideSearchListener(module, busProvider.get(), clickHandlerProvider.get(),
        adapterProvider.get(), suggestionDaoProvider.get(), dialogFactoryProvider.get(),
        streamRepositoryProvider.get());
  }
}
