/*
 * Builds CompanyNetworkClient instances for dependency injection. The six providers are captured
 * once when the factory is made. Each get() call then pulls a value from every provider and passes
 * them, in constructor order, to newInstance, which calls the client's constructor directly.
 * Whether a provider hands back a shared object or a new one is decided by that provider, not
 * here.
 */
package com.lorrezo.android.net.impl;

import app.network.RequestTagRegistry;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

import logging.DebugLogger;

public final class CompanyNetworkClient_Factory implements Factory<CompanyNetworkClient> {
  private final Provider<RequestQueue> requestQueueProvider;
  private final Provider<SFHeaderDelegate> sfHeaderDelegateProvider;
  private final Provider<RequestTagRegistry> activeRequestMapProvider;
  private final Provider<Bus> busProvider;
  private final Provider<DebugLogger> debugLoggerProvider;
  private final Provider<Gson> objectMapperProvider;

  public CompanyNetworkClient_Factory(Provider<RequestQueue> requestQueueProvider,
      Provider<SFHeaderDelegate> sfHeaderDelegateProvider,
      Provider<RequestTagRegistry> activeRequestMapProvider, Provider<Bus> busProvider,
      Provider<DebugLogger> debugLoggerProvider, Provider<Gson> objectMapperProvider) {
    this.requestQueueProvider = requestQueueProvider;
    this.sfHeaderDelegateProvider = sfHeaderDelegateProvider;
    this.activeRequestMapProvider = activeRequestMapProvider;
    this.busProvider = busProvider;
    this.debugLoggerProvider = debugLoggerProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  /**
   * Static entry point that only wraps the providers; no provider is queried until get() runs.
   */
  public static CompanyNetworkClient_Factory create(
      Provider<RequestQueue> requestQueueProvider,
      Provider<SFHeaderDelegate> sfHeaderDelegateProvider,
      Provider<RequestTagRegistry> activeRequestMapProvider, Provider<Bus> busProvider,
      Provider<DebugLogger> debugLoggerProvider, Provider<Gson> objectMapperProvider) {
    return new CompanyNetworkClient_Factory(
        requestQueueProvider,
        sfHeaderDelegateProvider,
        activeRequestMapProvider,
        busProvider,
        debugLoggerProvider,
        objectMapperProvider);
  }

  /**
   * Construction path that needs no providers. Its argument order mirrors the CompanyNetworkClient
   * constructor, so a change to that constructor's parameters must also be made here and in get().
   */
  public static CompanyNetworkClient newInstance(
      RequestQueue requestQueue,
      SFHeaderDelegate headerDelegate,
      RequestTagRegistry activeRequestMap,
      Bus bus,
      DebugLogger debugLogger,
      Gson objectMapper) {
    return new CompanyNetworkClient(
        requestQueue,
        headerDelegate,
        activeRequestMap,
        bus,
        debugLogger,
        objectMapper);
  }

  /**
   * Each call queries all six providers in declaration order, so a provider that throws stops
   * construction before any client exists.
   */
  @Override
  public CompanyNetworkClient get() {
    return newInstance(
        requestQueueProvider.get(),
        sfHeaderDelegateProvider.get(),
        activeRequestMapProvider.get(),
        busProvider.get(),
        debugLoggerProvider.get(),
        objectMapperProvider.get());
  }
}
