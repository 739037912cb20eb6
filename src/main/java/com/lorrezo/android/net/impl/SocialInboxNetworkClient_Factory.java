/*
 * Supplies SocialInboxNetworkClient instances to the injection graph. create stores the seven
 * providers, and each get() reads every provider once and hands the values to newInstance, which
 * calls the client constructor in its parameter order. Compared with the company client factory,
 * it also passes a UrlBuilder, matching the client's extra constructor argument.
 */
package com.lorrezo.android.net.impl;

import app.network.RequestTagRegistry;
import app.network.UrlBuilder;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

import logging.DebugLogger;

public final class SocialInboxNetworkClient_Factory implements Factory<SocialInboxNetworkClient> {
  private final Provider<RequestQueue> regularQueueProvider;
  private final Provider<SFHeaderDelegate> sfHeaderDelegateProvider;
  private final Provider<RequestTagRegistry> activeRequestMapProvider;
  private final Provider<Bus> busProvider;
  private final Provider<DebugLogger> debugLoggerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<UrlBuilder> uriBuilderProvider;

  public SocialInboxNetworkClient_Factory(
      Provider<RequestQueue> regularQueueProvider,
      Provider<SFHeaderDelegate> sfHeaderDelegateProvider,
      Provider<RequestTagRegistry> activeRequestMapProvider,
      Provider<Bus> busProvider,
      Provider<DebugLogger> debugLoggerProvider,
      Provider<Gson> gsonProvider,
      Provider<UrlBuilder> uriBuilderProvider) {
    this.regularQueueProvider = regularQueueProvider;
    this.sfHeaderDelegateProvider = sfHeaderDelegateProvider;
    this.activeRequestMapProvider = activeRequestMapProvider;
    this.busProvider = busProvider;
    this.debugLoggerProvider = debugLoggerProvider;
    this.gsonProvider = gsonProvider;
    this.uriBuilderProvider = uriBuilderProvider;
  }

  /**
   * A new client is constructed on every call, and this factory keeps no instance of its own.
   */
  @Override
  public SocialInboxNetworkClient get() {
    return newInstance(
        regularQueueProvider.get(),
        sfHeaderDelegateProvider.get(),
        activeRequestMapProvider.get(),
        busProvider.get(),
        debugLoggerProvider.get(),
        gsonProvider.get(),
        uriBuilderProvider.get());
  }

  public static SocialInboxNetworkClient_Factory create(
      Provider<RequestQueue> regularQueueProvider,
      Provider<SFHeaderDelegate> sfHeaderDelegateProvider,
      Provider<RequestTagRegistry> activeRequestMapProvider,
      Provider<Bus> busProvider,
      Provider<DebugLogger> debugLoggerProvider,
      Provider<Gson> gsonProvider,
      Provider<UrlBuilder> uriBuilderProvider) {
    return new SocialInboxNetworkClient_Factory(
        regularQueueProvider,
        sfHeaderDelegateProvider,
        activeRequestMapProvider,
        busProvider,
        debugLoggerProvider,
        gsonProvider,
        uriBuilderProvider);
  }

  public static SocialInboxNetworkClient newInstance(
      RequestQueue regularQueue,
      SFHeaderDelegate headerDelegate,
      RequestTagRegistry activeRequestMap,
      Bus sqBus,
      DebugLogger debugLogger,
      Gson gson,
      UrlBuilder uriBuilder) {
    return new SocialInboxNetworkClient(
        regularQueue,
        headerDelegate,
        activeRequestMap,
        sqBus,
        debugLogger,
        gson,
        uriBuilder);
  }
}
