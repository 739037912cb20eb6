/*
 * Supplies BaseRegularClient to Dagger from six providers, one per constructor argument, in the
 * same shape as the approvals factory: create stores the providers, get resolves each one and
 * calls newInstance, and each call builds and bus-registers a new client.
 */
package com.lorrezo.android.net.impl;

import app.network.RequestTagRegistry;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

import logging.DebugLogger;

public final class BaseRegularClient_Factory implements Factory<BaseRegularClient> {
    /**
     * Unlike BaseRegularClient's constructor parameter, this provider carries no qualifier; the
     * caller of create decides which queue binding it is.
     */
    private final Provider<RequestQueue> regularQueueProvider;
    private final Provider<SFHeaderDelegate> sfHeaderDelegateProvider;
    private final Provider<RequestTagRegistry> activeRequestMapProvider;
    private final Provider<Bus> busProvider;
    private final Provider<DebugLogger> debugLoggerProvider;
    private final Provider<Gson> gsonProvider;

    public BaseRegularClient_Factory(Provider<RequestQueue> regularQueueProvider, Provider<SFHeaderDelegate> sfHeaderDelegateProvider, Provider<RequestTagRegistry> activeRequestMapProvider, Provider<Bus> busProvider, Provider<DebugLogger> debugLoggerProvider, Provider<Gson> gsonProvider) {
        this.regularQueueProvider = regularQueueProvider;
        this.sfHeaderDelegateProvider = sfHeaderDelegateProvider;
        this.activeRequestMapProvider = activeRequestMapProvider;
        this.busProvider = busProvider;
        this.debugLoggerProvider = debugLoggerProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Stores providers only; none is called until get.
     */
    public static BaseRegularClient_Factory create(Provider<RequestQueue> regularQueueProvider, Provider<SFHeaderDelegate> sfHeaderDelegateProvider, Provider<RequestTagRegistry> activeRequestMapProvider, Provider<Bus> busProvider, Provider<DebugLogger> debugLoggerProvider, Provider<Gson> gsonProvider) {
        return new BaseRegularClient_Factory(regularQueueProvider, sfHeaderDelegateProvider, activeRequestMapProvider, busProvider, debugLoggerProvider, gsonProvider);
    }

    /**
     * Constructs directly from resolved values, with no provider involved.
     */
    public static BaseRegularClient newInstance(RequestQueue requestQueue, SFHeaderDelegate sfHeaderDelegate, RequestTagRegistry activeRequestMap, Bus bus, DebugLogger debugLogger, Gson gson) {
        return new BaseRegularClient(requestQueue, sfHeaderDelegate, activeRequestMap, bus, debugLogger, gson);
    }

    @Override
    public BaseRegularClient get() {
        // Provider order must follow the constructor: queue, header delegate, registry, bus,
        // logger, Gson, which differs from the order BaseNetworkClient takes them in.
        return newInstance(regularQueueProvider.get(), sfHeaderDelegateProvider.get(), activeRequestMapProvider.get(), busProvider.get(), debugLoggerProvider.get(), gsonProvider.get());
    }
}
