/*
 * Wraps NetworkModule.provideServiceConfig as a Factory. The DebugLogger is taken from its
 * provider on each get() and passed in, and the module returns a new RequestTagRegistry built
 * around it.
 */
package com.lorrezo.android.net.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.network.RequestTagRegistry;
import logging.DebugLogger;

public final class ServiceConfigFactory implements Factory<RequestTagRegistry> {
  private final NetworkModule module;
  private final Provider<DebugLogger> configProvider;

  public ServiceConfigFactory(NetworkModule module, Provider<DebugLogger> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public RequestTagRegistry get() {
    return proxyProvideServiceConfig(module, configProvider.get());
  }

  public static ServiceConfigFactory create(NetworkModule module,
      Provider<DebugLogger> configProvider) {
    return new ServiceConfigFactory(module, configProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideServiceConfig(DebugLogger)}.
   */
  public static RequestTagRegistry proxyProvideServiceConfig(NetworkModule instance, DebugLogger config) {
    // The module's constructor call cannot yield null, but the check still enforces the rule that
    // @Provides results are non-null.
    return Preconditions.checkNotNull(
        instance.provideServiceConfig(config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
