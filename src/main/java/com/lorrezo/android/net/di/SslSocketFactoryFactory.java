/*
 * Exposes NetworkModule.provideSslSocketFactory as a Factory that needs only the module.
 */
package com.lorrezo.android.net.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.SSLSocketFactory;

public final class SslSocketFactoryFactory implements Factory<SSLSocketFactory> {
  private final NetworkModule module;

  public SslSocketFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SSLSocketFactory get() {
    // Each call builds a fresh TLS context and replaces the module's stored trust wrapper, so
    // NetworkModule.setLenient then acts on the newest one only. Initialization failures propagate
    // as RuntimeException.
    return proxyProvideSslSocketFactory(module);
  }

  public static SslSocketFactoryFactory create(NetworkModule module) {
    return new SslSocketFactoryFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#provideSslSocketFactory()}.
   */
  public static SSLSocketFactory proxyProvideSslSocketFactory(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSslSocketFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
