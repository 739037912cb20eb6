/*
 * Supplies the SsoApi client by fetching seven inputs from stored providers and passing them to
 * NetworkModule.provideSsoClient. Nothing is resolved until get() runs. The module keeps the first
 * SsoNetworkClient it creates, so later calls return that object and the freshly fetched inputs go
 * unused.
 */
package com.lorrezo.android.net.di;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.lorrezo.android.net.impl.SFHeaderDelegate;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.network.RequestTagRegistry;
import app.network.UrlBuilder;
import sso.SsoApi;
import logging.DebugLogger;

public final class SsoClientFactory implements Factory<SsoApi> {
  private final NetworkModule module;
  private final Provider<RequestQueue> queueProvider;
  private final Provider<SFHeaderDelegate> headersProvider;
  private final Provider<RequestTagRegistry> serviceConfigProvider;
  private final Provider<Bus> busProvider;
  private final Provider<DebugLogger> configProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<UrlBuilder> uriBuilderProvider;

  public SsoClientFactory(NetworkModule module,
      Provider<RequestQueue> queueProvider,
      Provider<SFHeaderDelegate> headersProvider,
      Provider<RequestTagRegistry> serviceConfigProvider,
      Provider<Bus> busProvider,
      Provider<DebugLogger> configProvider,
      Provider<Gson> gsonProvider,
      Provider<UrlBuilder> uriBuilderProvider) {
    this.module = module;
    this.queueProvider = queueProvider;
    this.headersProvider = headersProvider;
    this.serviceConfigProvider = serviceConfigProvider;
    this.busProvider = busProvider;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
    this.uriBuilderProvider = uriBuilderProvider;
  }

  @Override
  public SsoApi get() {
    // Providers are called left to right on every call, and an exception from any of them escapes
    // before the module is reached.
    return proxyProvideSsoClient(module, queueProvider.get(), headersProvider.get(), serviceConfigProvider.get(), busProvider.get(), configProvider.get(), gsonProvider.get(), uriBuilderProvider.get());
  }

  /**
   * Builds the factory exactly as the constructor does.
   */
  public static SsoClientFactory create(NetworkModule module,
      Provider<RequestQueue> queueProvider,
      Provider<SFHeaderDelegate> headersProvider,
      Provider<RequestTagRegistry> serviceConfigProvider,
      Provider<Bus> busProvider,
      Provider<DebugLogger> configProvider,
      Provider<Gson> gsonProvider,
      Provider<UrlBuilder> uriBuilderProvider) {
    return new SsoClientFactory(module, queueProvider, headersProvider, serviceConfigProvider, busProvider, configProvider, gsonProvider, uriBuilderProvider);
  }

  /**
   * Forwards all seven arguments unchanged and in the same order to provideSsoClient. The module
   * instance must be non-null, or the call fails with a NullPointerException.
   */
  public static SsoApi proxyProvideSsoClient(
      NetworkModule instance,
      RequestQueue queue,
      SFHeaderDelegate headers,
      RequestTagRegistry serviceConfig,
      Bus bus,
      DebugLogger config,
      Gson gson,
      UrlBuilder uriBuilder) {
    // A null client is reported as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSsoClient(queue, headers, serviceConfig, bus, config, gson, uriBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
