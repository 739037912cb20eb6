/*
 * Supplies the publishing client by resolving six inputs from stored providers and passing them to
 * NetworkModule.providePublishClient. Nothing is resolved until get() runs. The module reuses the
 * first client it builds, so every later get() yields that instance regardless of what the
 * providers return.
 */
package com.lorrezo.android.net.di;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.lorrezo.android.net.impl.SFHeaderDelegate;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.network.PublishingApi;
import app.network.RequestTagRegistry;
import logging.DebugLogger;

/**
 * Holds no state other than the module and providers captured at construction, so one instance can
 * serve repeated get() calls.
 */
public final class PublishClientFactory implements Factory<PublishingApi> {
  private final NetworkModule module;
  private final Provider<RequestQueue> queueProvider;
  private final Provider<SFHeaderDelegate> headersProvider;
  private final Provider<RequestTagRegistry> serviceConfigProvider;
  private final Provider<Bus> busProvider;
  private final Provider<DebugLogger> configProvider;
  private final Provider<Gson> gsonProvider;

  public PublishClientFactory(NetworkModule module,
      Provider<RequestQueue> queueProvider,
      Provider<SFHeaderDelegate> headersProvider,
      Provider<RequestTagRegistry> serviceConfigProvider,
      Provider<Bus> busProvider,
      Provider<DebugLogger> configProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.queueProvider = queueProvider;
    this.headersProvider = headersProvider;
    this.serviceConfigProvider = serviceConfigProvider;
    this.busProvider = busProvider;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call pulls from all six providers in parameter order. A provider that throws aborts the
   * call before the module is consulted.
   */
  @Override public PublishingApi get() {
    return proxyProvidePublishClient(module, queueProvider.get(), headersProvider.get(), serviceConfigProvider.get(), busProvider.get(), configProvider.get(), gsonProvider.get());
  }

  /**
   * Equivalent to the constructor.
   */
  public static PublishClientFactory create(NetworkModule module,
      Provider<RequestQueue> queueProvider,
      Provider<SFHeaderDelegate> headersProvider,
      Provider<RequestTagRegistry> serviceConfigProvider,
      Provider<Bus> busProvider,
      Provider<DebugLogger> configProvider,
      Provider<Gson> gsonProvider) {
    return new PublishClientFactory(module, queueProvider, headersProvider, serviceConfigProvider, busProvider, configProvider, gsonProvider);
  }

  /**
   * Proxies {@link NetworkModule#providePublishClient(RequestQueue, SFHeaderDelegate, RequestTagRegistry, Bus, DebugLogger, Gson)}.
   */
  public static PublishingApi proxyProvidePublishClient(NetworkModule instance, RequestQueue queue, SFHeaderDelegate headers, RequestTagRegistry serviceConfig, Bus bus, DebugLogger config, Gson gson) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providePublishClient(queue, headers, serviceConfig, bus, config, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
