/*
 * Produces the DeepLinkHelper binding. get() fetches a UrlBuilder, SettingsStore, SsoApi, Bus and
 * Context, and checkedProvideNotificationManager passes them to
 * ServiceModule.provideNotificationManager, rejecting a null result. That module method builds an
 * SsoAuthenticator and also reads the four credential strings stored on the module, so the module
 * instance held here carries state that matters to the result.
 */
package com.lorrezo.android.managers.di;

import android.content.Context;

import app.api.DeepLinkHelper;
import app.api.SettingsStore;
import app.network.UrlBuilder;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sso.SsoApi;

import javax.inject.Provider;

public final class ProvideNotificationManagerFactory implements Factory<DeepLinkHelper> {
  /**
   * The module whose setCredentials call supplies the credentials; they are read when
   * provideNotificationManager runs, so values set after a get() do not reach the helper that call
   * built.
   */
  private final ServiceModule module;
  private final Provider<UrlBuilder> urlBuilderProvider;
  private final Provider<SettingsStore> settingsStoreProvider;
  private final Provider<SsoApi> ssoApiProvider;
  private final Provider<Bus> busProvider;
  private final Provider<Context> contextProvider;

  public ProvideNotificationManagerFactory(
      ServiceModule module,
      Provider<UrlBuilder> urlBuilderProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<SsoApi> ssoApiProvider,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.urlBuilderProvider = urlBuilderProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.ssoApiProvider = ssoApiProvider;
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeepLinkHelper get() {
    // Each get() calls the module again and so builds a new SsoAuthenticator from the credentials
    // current at that moment; nothing is cached in this class.
    return checkedProvideNotificationManager(
        module,
        urlBuilderProvider.get(),
        settingsStoreProvider.get(),
        ssoApiProvider.get(),
        busProvider.get(),
        contextProvider.get());
  }

  public static ProvideNotificationManagerFactory create(
      ServiceModule module,
      Provider<UrlBuilder> urlBuilderProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<SsoApi> ssoApiProvider,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider) {
    return new ProvideNotificationManagerFactory(
        module,
        urlBuilderProvider,
        settingsStoreProvider,
        ssoApiProvider,
        busProvider,
        contextProvider);
  }

  public static DeepLinkHelper checkedProvideNotificationManager(
      ServiceModule module,
      UrlBuilder urlBuilder,
      SettingsStore settingsStore,
      SsoApi ssoApi,
      Bus bus,
      Context context) {
    return Preconditions.checkNotNull(
        module.provideNotificationManager(urlBuilder, settingsStore, ssoApi, bus, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
