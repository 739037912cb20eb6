/*
 * Builds InboxDataBindingHandler instances for dependency injection. get() creates one through the
 * empty constructor and then sets its five fields with the static methods of
 * InboxDataBindingHandlerMembersInjector, each value taken from its own provider. The constructor
 * sets nothing, so an object from newInstance alone has all five fields null until those methods
 * run. create only wraps the providers, and nothing is fetched before get().
 */
package com.lorrezo.android.ui.inbox;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.google.gson.Gson;

import app.dao.StreamDao;

import com.lorrezo.android.ui.util.ObservablePrefsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxDataBindingHandlerFactory implements Factory<InboxDataBindingHandler> {
  private final Provider<SearchView.OnQueryTextListener> queryTextListenerProvider;

  private final Provider<View.OnFocusChangeListener> focusChangeListenerProvider;

  private final Provider<StreamDao> streamDaoProvider;

  private final Provider<ObservablePrefsWrapper> preferencesManagerProvider;

  private final Provider<Gson> gsonProvider;

  public InboxDataBindingHandlerFactory(
      Provider<SearchView.OnQueryTextListener> queryTextListenerProvider,
      Provider<View.OnFocusChangeListener> focusChangeListenerProvider,
      Provider<StreamDao> streamDaoProvider,
      Provider<ObservablePrefsWrapper> preferencesManagerProvider,
      Provider<Gson> gsonProvider) {
    this.queryTextListenerProvider = queryTextListenerProvider;
    this.focusChangeListenerProvider = focusChangeListenerProvider;
    this.streamDaoProvider = streamDaoProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public InboxDataBindingHandler get() {
    // The fields are filled after construction, so the handler's constructor cannot use any of
    // them.
    InboxDataBindingHandler instance = newInstance();
    // Every get() fetches from all five providers again and returns a new handler.
    InboxDataBindingHandlerMembersInjector.injectQueryTextListener(instance, queryTextListenerProvider.get());
    InboxDataBindingHandlerMembersInjector.injectSearchFocusListener(instance, focusChangeListenerProvider.get());
    InboxDataBindingHandlerMembersInjector.injectStreamDao(instance, streamDaoProvider.get());
    InboxDataBindingHandlerMembersInjector.injectPreferencesManager(instance, preferencesManagerProvider.get());
    InboxDataBindingHandlerMembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static InboxDataBindingHandlerFactory create(
      Provider<SearchView.OnQueryTextListener> queryTextListenerProvider,
      Provider<View.OnFocusChangeListener> focusChangeListenerProvider,
      Provider<StreamDao> streamDaoProvider,
      Provider<ObservablePrefsWrapper> preferencesManagerProvider,
      Provider<Gson> gsonProvider) {
    return new InboxDataBindingHandlerFactory(queryTextListenerProvider, focusChangeListenerProvider, streamDaoProvider, preferencesManagerProvider, gsonProvider);
  }

  /**
   * Only constructs the object; a caller using this alone must set the fields itself.
   */
  public static InboxDataBindingHandler newInstance() {
    return new InboxDataBindingHandler();
  }
}
