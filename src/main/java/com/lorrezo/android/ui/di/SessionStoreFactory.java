/*
 * Supplies the SelectionEventHandler that UiModule.provideMediaCache builds from a prefs wrapper,
 * the company campaign store, the account API and an error listener. Construction only stores the
 * module and the four providers. get() resolves them in that order and passes them straight
 * through, and a null result raises a NullPointerException with the message. The static proxy
 * takes the four instances directly and applies the same check.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.util.ObservablePrefsWrapper;
import com.lorrezo.android.ui.util.SelectionEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import errors.ErrorListener;

import javax.inject.Provider;

/**
 * Supplies a SelectionEventHandler from UiModule.provideMediaCache. Its four dependencies are
 * looked up again on every get().
 */
public final class SessionStoreFactory implements Factory<SelectionEventHandler> {
  private final UiModule module;

  private final Provider<ObservablePrefsWrapper> observablePrefsWrapperProvider;

  private final Provider<CompanyCampaignStore> companyCampaignStoreProvider;

  private final Provider<AccountApi> accountApiProvider;

  /**
   * The same ErrorListener type is injected into CallbackModule's approve callback.
   */
  private final Provider<ErrorListener> errorListenerProvider;

  /**
   * Nothing is validated or looked up here; a null provider would only fail when get() calls it.
   */
  public SessionStoreFactory(UiModule module, Provider<ObservablePrefsWrapper> observablePrefsWrapperProvider,
      Provider<CompanyCampaignStore> companyCampaignStoreProvider, Provider<AccountApi> accountApiProvider,
      Provider<ErrorListener> errorListenerProvider) {
    this.module = module;
    this.observablePrefsWrapperProvider = observablePrefsWrapperProvider;
    this.companyCampaignStoreProvider = companyCampaignStoreProvider;
    this.accountApiProvider = accountApiProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  @Override
  public SelectionEventHandler get() {
    // provideMediaCache, not this factory, decides whether each call returns a new handler.
    return Preconditions.checkNotNull(module.provideMediaCache(observablePrefsWrapperProvider.get(), companyCampaignStoreProvider.get(), accountApiProvider.get(), errorListenerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionStoreFactory create(UiModule module,
      Provider<ObservablePrefsWrapper> observablePrefsWrapperProvider, Provider<CompanyCampaignStore> companyCampaignStoreProvider,
      Provider<AccountApi> accountApiProvider, Provider<ErrorListener> errorListenerProvider) {
    return new SessionStoreFactory(module, observablePrefsWrapperProvider, companyCampaignStoreProvider, accountApiProvider, errorListenerProvider);
  }

  /**
   * Proxies {@link UiModule#provideMediaCache(ObservablePrefsWrapper, CompanyCampaignStore, AccountApi, ErrorListener) }.
   */
  public static SelectionEventHandler proxyProvideMediaCache(UiModule instance,
      ObservablePrefsWrapper observablePrefsWrapper, CompanyCampaignStore companyCampaignStore, AccountApi accountApi, ErrorListener errorListener) {
    // Caller-supplied instances skip the providers.
    return Preconditions.checkNotNull(instance.provideMediaCache(observablePrefsWrapper, companyCampaignStore, accountApi, errorListener), "Cannot return null from a non-@Nullable @Provides method");
  }
}
