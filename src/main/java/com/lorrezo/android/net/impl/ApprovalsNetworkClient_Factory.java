/*
 * Builds ApprovalsNetworkClient instances for Dagger from seven providers, one per constructor
 * argument. create only stores the providers; nothing is resolved until get, which pulls a value
 * from each provider in constructor order and passes them to newInstance. Because newInstance
 * calls the constructor directly, every get returns a new client, and each one registers itself on
 * the bus through BaseRegularClient.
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

public final class ApprovalsNetworkClient_Factory implements Factory<ApprovalsNetworkClient> {
    private final Provider<RequestQueue> regularQueueProvider;
    private final Provider<SFHeaderDelegate> sfHeaderDelegateProvider;
    private final Provider<RequestTagRegistry> activeRequestMapProvider;
    private final Provider<Bus> busProvider;
    private final Provider<DebugLogger> debugLoggerProvider;
    private final Provider<Gson> gsonProvider;
    /**
     * Feeds the client's UrlBuilder, the only dependency the approvals client keeps for itself
     * rather than handing to its base class.
     */
    private final Provider<UrlBuilder> uriBuilderProvider;

    public ApprovalsNetworkClient_Factory(Provider<RequestQueue> regularQueueProvider,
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
     * Only wraps the constructor; no provider is called yet, so a provider that fails shows up on
     * the first get, not here.
     */
    public static ApprovalsNetworkClient_Factory create(Provider<RequestQueue> regularQueueProvider,
                                           Provider<SFHeaderDelegate> sfHeaderDelegateProvider,
                                           Provider<RequestTagRegistry> activeRequestMapProvider,
                                           Provider<Bus> busProvider,
                                           Provider<DebugLogger> debugLoggerProvider,
                                           Provider<Gson> gsonProvider,
                                           Provider<UrlBuilder> uriBuilderProvider) {
        return new ApprovalsNetworkClient_Factory(regularQueueProvider, sfHeaderDelegateProvider, activeRequestMapProvider, busProvider, debugLoggerProvider, gsonProvider, uriBuilderProvider);
    }

    /**
     * Builds a client from already-resolved values without any providers, for callers that hold
     * the dependencies themselves.
     */
    public static ApprovalsNetworkClient newInstance(RequestQueue requestQueue,
                                        SFHeaderDelegate sfHeaderDelegate,
                                        RequestTagRegistry activeRequestMap,
                                        Bus bus,
                                        DebugLogger debugLogger,
                                        Gson gson,
                                        UrlBuilder uriBuilder) {
        return new ApprovalsNetworkClient(requestQueue, sfHeaderDelegate, activeRequestMap, bus, debugLogger, gson, uriBuilder);
    }

    @Override
    public ApprovalsNetworkClient get() {
        // Each provider's get runs on every call, so an unscoped provider yields fresh
        // dependencies per client.
        return newInstance(regularQueueProvider.get(),
                sfHeaderDelegateProvider.get(),
                activeRequestMapProvider.get(),
                busProvider.get(),
                debugLoggerProvider.get(),
                gsonProvider.get(),
                uriBuilderProvider.get());
    }
}
