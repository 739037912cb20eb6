/*
 * Builds the UserApi service by keeping the NetworkModule and one provider per dependency. Each
 * get() pulls a value from every provider and passes them all to the module's provideUserClient.
 * The static proxyProvideService makes the same call for callers that already hold the resolved
 * objects. A null result from the module becomes an exception instead of reaching the caller.
 */
package com.lorrezo.android.net.di;

import app.network.RequestTagRegistry;
import app.network.UrlBuilder;
import app.network.UserApi;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.lorrezo.android.net.impl.SFHeaderDelegate;
import com.squareup.otto.Bus;
import logging.DebugLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final  class SocialServiceFactory implements Factory<UserApi> {
  /**
   * The module whose provideUserClient does the actual construction; every get() goes through this
   * one instance.
   */
  private final NetworkModule module;
  private final Provider<RequestQueue> requestQueueProvider;
  private final Provider<SFHeaderDelegate> headerDelegateProvider;
  private final Provider<RequestTagRegistry> serviceConfigProvider;
  private final Provider<Bus> busProvider;
  private final Provider<DebugLogger> preferenceStoreProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<UrlBuilder> socialConfigProvider;

  /**
   * Stores the module and providers as given, without null checks, so a null provider only fails
   * later when get() calls it.
   */
  public SocialServiceFactory(NetworkModule module, Provider<RequestQueue> requestQueueProvider, Provider<SFHeaderDelegate> headerDelegateProvider, Provider<RequestTagRegistry> serviceConfigProvider, Provider<Bus> busProvider, Provider<DebugLogger> preferenceStoreProvider, Provider<Gson> gsonProvider, Provider<UrlBuilder> socialConfigProvider) {
    this.module = module;
    this.requestQueueProvider = requestQueueProvider;
    this.headerDelegateProvider = headerDelegateProvider;
    this.serviceConfigProvider = serviceConfigProvider;
    this.busProvider = busProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.gsonProvider = gsonProvider;
    this.socialConfigProvider = socialConfigProvider;
  }

  public static SocialServiceFactory create(NetworkModule module, Provider<RequestQueue> requestQueueProvider, Provider<SFHeaderDelegate> headerDelegateProvider, Provider<RequestTagRegistry> serviceConfigProvider, Provider<Bus> busProvider, Provider<DebugLogger> preferenceStoreProvider, Provider<Gson> gsonProvider, Provider<UrlBuilder> socialConfigProvider) {
    return new SocialServiceFactory(module, requestQueueProvider, headerDelegateProvider, serviceConfigProvider, busProvider, preferenceStoreProvider, gsonProvider, socialConfigProvider);
  }

  public static UserApi proxyProvideService(NetworkModule instance, RequestQueue requestQueue, SFHeaderDelegate headerDelegate, RequestTagRegistry serviceConfig, Bus bus, DebugLogger preferenceStore, Gson gson, UrlBuilder socialConfig) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if
    // provideUserClient returns null, so callers never receive a null UserApi.
    return Preconditions.checkNotNull(instance.provideUserClient( requestQueue,  headerDelegate,  serviceConfig,  bus,  preferenceStore,  gson,  socialConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserApi get() {
    // The providers are asked again on every call, so whether repeated get() calls share instances
    // depends on those providers. The arguments follow the order of provideUserClient's
    // parameters.
    return proxyProvideService(module, requestQueueProvider.get(), headerDelegateProvider.get(), serviceConfigProvider.get(), busProvider.get(), preferenceStoreProvider.get(), gsonProvider.get(), socialConfigProvider.get());
  }
}
