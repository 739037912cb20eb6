/*
 * Supplies the CompanyInfoView that WriterModule.provideWriter builds from five inputs: a settings
 * store, a user API, a version provider, an error listener and analytics. get() resolves all five
 * providers on each call and forwards them through the static proxy in the module's parameter
 * order. The proxy throws NullPointerException if the module returns null. create builds the
 * factory from the module and providers, and the proxy can also be called directly with values
 * that are already resolved.
 */
package com.lorrezo.android.ui.di;

import analytics.Analytics;
import app.api.SettingsStore;
import app.api.UserApi;
import errors.ErrorListener;
import app.ui.presenter.CompanyInfoView;

import com.lorrezo.android.ui.util.VersionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WriterFactory implements Factory<CompanyInfoView> {
  private final WriterModule module;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<VersionProvider> versionProviderProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<Analytics> analyticsProvider;

  public WriterFactory(WriterModule module, Provider<SettingsStore> settingsStoreProvider,
      Provider<UserApi> userApiProvider, Provider<VersionProvider> versionProviderProvider,
      Provider<ErrorListener> errorListenerProvider, Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.settingsStoreProvider = settingsStoreProvider;
    this.userApiProvider = userApiProvider;
    this.versionProviderProvider = versionProviderProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CompanyInfoView get() {
    // Nothing is cached, and WriterModule builds a new CompressSettingsPresenter each time it is
    // called, so every get() returns a new presenter.
    return proxyProvideWriter(module, settingsStoreProvider.get(), userApiProvider.get(), versionProviderProvider.get(), errorListenerProvider.get(), analyticsProvider.get());
  }

  public static WriterFactory create(WriterModule module, Provider<SettingsStore> settingsStoreProvider,
      Provider<UserApi> userApiProvider, Provider<VersionProvider> versionProviderProvider,
      Provider<ErrorListener> errorListenerProvider, Provider<Analytics> analyticsProvider) {
    return new WriterFactory(module, settingsStoreProvider, userApiProvider, versionProviderProvider, errorListenerProvider, analyticsProvider);
  }

  public static CompanyInfoView proxyProvideWriter(WriterModule instance, SettingsStore settingsStore,
      UserApi userApi, VersionProvider versionProvider, ErrorListener errorListener, Analytics analytics) {
    return Preconditions.checkNotNull(instance.provideWriter(settingsStore, userApi, versionProvider, errorListener, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
