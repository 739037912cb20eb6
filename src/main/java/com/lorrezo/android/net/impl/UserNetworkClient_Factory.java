/*
 * Dagger Factory that creates UserNetworkClient from seven Providers, one for each constructor
 * argument. create wraps the providers. Each get call asks every provider for a value and passes
 * the values through newInstance to the constructor, so every call returns a new client, while how
 * long each dependency lives is decided by its provider. The provider order in each signature
 * follows the constructor's parameter order and has to change with it.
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

public final class UserNetworkClient_Factory implements Factory<UserNetworkClient> {
	private final Provider<RequestQueue> requestQueueProvider;
	private final Provider<SFHeaderDelegate> sfHeaderDelegateProvider;
	private final Provider<RequestTagRegistry> activeRequestMapProvider;
	private final Provider<Bus> busProvider;
	private final Provider<DebugLogger> debugLoggerProvider;
	private final Provider<Gson> gsonProvider;
	private final Provider<UrlBuilder> uriBuilderProvider;

	public UserNetworkClient_Factory(Provider<RequestQueue> requestQueueProvider, Provider<SFHeaderDelegate> sfHeaderDelegateProvider, Provider<RequestTagRegistry> activeRequestMapProvider, Provider<Bus> busProvider, Provider<DebugLogger> debugLoggerProvider, Provider<Gson> gsonProvider, Provider<UrlBuilder> uriBuilderProvider) {
		this.requestQueueProvider = requestQueueProvider;
		this.sfHeaderDelegateProvider = sfHeaderDelegateProvider;
		this.activeRequestMapProvider = activeRequestMapProvider;
		this.busProvider = busProvider;
		this.debugLoggerProvider = debugLoggerProvider;
		this.gsonProvider = gsonProvider;
		this.uriBuilderProvider = uriBuilderProvider;
	}

	public static UserNetworkClient_Factory create(Provider<RequestQueue> requestQueueProvider, Provider<SFHeaderDelegate> sfHeaderDelegateProvider, Provider<RequestTagRegistry> activeRequestMapProvider, Provider<Bus> busProvider, Provider<DebugLogger> debugLoggerProvider, Provider<Gson> gsonProvider, Provider<UrlBuilder> uriBuilderProvider) {
		return new UserNetworkClient_Factory(requestQueueProvider, sfHeaderDelegateProvider, activeRequestMapProvider, busProvider, debugLoggerProvider, gsonProvider, uriBuilderProvider);
	}

	/**
	 * Builds a client straight from ready dependencies without providers; get goes through it.
	 */
	public static UserNetworkClient newInstance(RequestQueue requestQueue, SFHeaderDelegate headerDelegate, RequestTagRegistry activeRequestMap, Bus eventBus, DebugLogger logger, Gson gson, UrlBuilder uriBuilder) {
		return new UserNetworkClient(requestQueue, headerDelegate, activeRequestMap, eventBus, logger, gson, uriBuilder);
	}

	@Override
	public UserNetworkClient get() {
		// Providers are read in constructor order; an exception from any provider leaves get
		// without creating a client.
		return newInstance(requestQueueProvider.get(), sfHeaderDelegateProvider.get(), activeRequestMapProvider.get(), busProvider.get(), debugLoggerProvider.get(), gsonProvider.get(), uriBuilderProvider.get());
	}
}
