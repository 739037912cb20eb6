/*
 * Dagger factory for SsoNetworkClient that keeps one Provider per constructor argument. Each get()
 * call asks every provider for a value and builds a new client through newInstance, so whether the
 * arguments are shared depends on the providers. create builds the factory from the same seven
 * providers, and newInstance lets callers that already hold the instances build a client directly.
 */
package com.lorrezo.android.net.impl.sso;

import app.network.RequestTagRegistry;
import app.network.UrlBuilder;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.lorrezo.android.net.impl.SFHeaderDelegate;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

import logging.DebugLogger;

public final class SsoNetworkClient_Factory implements Factory<SsoNetworkClient> {
	/**
	 * The provider fields follow the constructor's parameter order: queue, header delegate, tag
	 * registry, bus, logger, Gson and UrlBuilder.
	 */
	private final Provider<RequestQueue> regularQueueProvider;

	private final Provider<SFHeaderDelegate> sfHeaderDelegateProvider;

	private final Provider<RequestTagRegistry> activeRequestMapProvider;

	private final Provider<Bus> busProvider;

	private final Provider<DebugLogger> debugLoggerProvider;

	private final Provider<Gson> gsonProvider;

	private final Provider<UrlBuilder> uriBuilderProvider;

	public SsoNetworkClient_Factory(Provider<RequestQueue> regularQueueProvider, Provider<SFHeaderDelegate> sfHeaderDelegateProvider, Provider<RequestTagRegistry> activeRequestMapProvider, Provider<Bus> busProvider, Provider<DebugLogger> debugLoggerProvider, Provider<Gson> gsonProvider, Provider<UrlBuilder> uriBuilderProvider) {
		this.regularQueueProvider = regularQueueProvider;
		this.sfHeaderDelegateProvider = sfHeaderDelegateProvider;
		this.activeRequestMapProvider = activeRequestMapProvider;
		this.busProvider = busProvider;
		this.debugLoggerProvider = debugLoggerProvider;
		this.gsonProvider = gsonProvider;
		this.uriBuilderProvider = uriBuilderProvider;
	}

	@Override
	public SsoNetworkClient get() {
		// Every provider is queried on every call, and each call returns a new SsoNetworkClient
		// rather than a cached one.
		return newInstance(regularQueueProvider.get(), sfHeaderDelegateProvider.get(), activeRequestMapProvider.get(), busProvider.get(), debugLoggerProvider.get(), gsonProvider.get(), uriBuilderProvider.get());
	}

	/**
	 * Returns a new factory on each call, with no caching or checks on the providers.
	 */
	public static SsoNetworkClient_Factory create(Provider<RequestQueue> regularQueueProvider, Provider<SFHeaderDelegate> sfHeaderDelegateProvider, Provider<RequestTagRegistry> activeRequestMapProvider, Provider<Bus> busProvider, Provider<DebugLogger> debugLoggerProvider, Provider<Gson> gsonProvider, Provider<UrlBuilder> uriBuilderProvider) {
		return new SsoNetworkClient_Factory(regularQueueProvider, sfHeaderDelegateProvider, activeRequestMapProvider, busProvider, debugLoggerProvider, gsonProvider, uriBuilderProvider);
	}

	/**
	 * Proxies {@link SsoNetworkClient#SsoNetworkClient} as a public static method.
	 */
	public static SsoNetworkClient newInstance(RequestQueue requestQueue, SFHeaderDelegate SFHeaderDelegate, RequestTagRegistry requestTagRegistry, Bus eventBus, DebugLogger logger, Gson gson, UrlBuilder urlBuilder) {
		// Passes the arguments straight through in the client constructor's order; all seven types
		// differ, so a swap would not compile.
		return new SsoNetworkClient(requestQueue, SFHeaderDelegate, requestTagRegistry, eventBus, logger, gson, urlBuilder);
	}
}
