/*
 * Supplies the moderation client to the dependency graph by pulling each of its seven inputs from
 * a provider and handing them to NetworkModule.provideApprovalsClient. The providers are stored at
 * construction and only queried inside get(), so nothing is resolved until a client is requested.
 * The module method caches its client, so a second get() still fetches every input but gets back
 * the first instance built.
 */
package com.lorrezo.android.net.di;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.lorrezo.android.net.impl.SFHeaderDelegate;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.network.MessageModerationApi;
import app.network.RequestTagRegistry;
import app.network.UrlBuilder;
import logging.DebugLogger;

public final class ApprovalsClientFactory implements Factory<MessageModerationApi> {
  private final NetworkModule module;
  private final Provider<RequestQueue> queueProvider;
  private final Provider<SFHeaderDelegate> headersProvider;
  private final Provider<RequestTagRegistry> serviceConfigProvider;
  private final Provider<Bus> busProvider;
  private final Provider<DebugLogger> configProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<UrlBuilder> uriBuilderProvider;

  public ApprovalsClientFactory(NetworkModule module,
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

  /**
   * Calls every provider on each invocation, in parameter order, before the module method runs. A
   * provider that throws stops the call before the module is reached.
   */
  @Override public MessageModerationApi get() {
    return proxyProvideApprovalsClient(module, queueProvider.get(), headersProvider.get(), serviceConfigProvider.get(), busProvider.get(), configProvider.get(), gsonProvider.get(), uriBuilderProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static ApprovalsClientFactory create(NetworkModule module,
      Provider<RequestQueue> queueProvider,
      Provider<SFHeaderDelegate> headersProvider,
      Provider<RequestTagRegistry> serviceConfigProvider,
      Provider<Bus> busProvider,
      Provider<DebugLogger> configProvider,
      Provider<Gson> gsonProvider,
      Provider<UrlBuilder> uriBuilderProvider) {
    return new ApprovalsClientFactory(module, queueProvider, headersProvider, serviceConfigProvider, busProvider, configProvider, gsonProvider, uriBuilderProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideApprovalsClient(RequestQueue, SFHeaderDelegate, RequestTagRegistry, Bus, DebugLogger, Gson, UrlBuilder)}.
   */
  public static MessageModerationApi proxyProvideApprovalsClient(NetworkModule instance, RequestQueue queue, SFHeaderDelegate headers, RequestTagRegistry serviceConfig, Bus bus, DebugLogger config, Gson gson, UrlBuilder uriBuilder) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so callers of get() never receive null.
    return Preconditions.checkNotNull(
        instance.provideApprovalsClient(queue, headers, serviceConfig, bus, config, gson, uriBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
