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

  private final Provider<ObservablePrefsWrapper> holderProvider;

  private final Provider<CompanyCampaignStore> sourceProvider;

  private final Provider<AccountApi> sinkProvider;

  private final Provider<ErrorListener> settingsProvider;

  public SessionStoreFactory(UiModule module, Provider<ObservablePrefsWrapper> holderProvider,
      Provider<CompanyCampaignStore> sourceProvider, Provider<AccountApi> sinkProvider,
      Provider<ErrorListener> settingsProvider) {
    this.module = module;
    this.holderProvider = holderProvider;
    this.sourceProvider = sourceProvider;
    this.sinkProvider = sinkProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SelectionEventHandler get() {
    // Java evaluates arguments left to right, so the four providers are asked in declared order on
    // each call. A null from the module throws NullPointerException with this message and is never
    // injected.
    return Preconditions.checkNotNull(module.provideMediaCache(holderProvider.get(), sourceProvider.get(), sinkProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionStoreFactory create(UiModule module,
      Provider<ObservablePrefsWrapper> holderProvider, Provider<CompanyCampaignStore> sourceProvider,
      Provider<AccountApi> sinkProvider, Provider<ErrorListener> settingsProvider) {
    return new SessionStoreFactory(module, holderProvider, sourceProvider, sinkProvider, settingsProvider);
  }

  /**
   * Proxies {@link UiModule#provideMediaCache(ObservablePrefsWrapper, CompanyCampaignStore, AccountApi, ErrorListener) }.
   */
  public static SelectionEventHandler proxyProvideMediaCache(UiModule instance,
      ObservablePrefsWrapper holder, CompanyCampaignStore source, AccountApi sink, ErrorListener settings) {
    // Same null rule as get(), but the caller passes the values in directly, so no provider is
    // asked.
    return Preconditions.checkNotNull(instance.provideMediaCache(holder, source, sink, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
