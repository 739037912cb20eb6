/*
 * Exposes NetworkModule.provideUriBuilder as a Factory for UrlBuilder. Every get() makes the
 * module construct a new UriBuilder, and checkNotNull would reject a null result with a
 * NullPointerException.
 */
package com.lorrezo.android.net.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.UrlBuilder;

public final class UriBuilderFactory implements Factory<UrlBuilder> {
  private final NetworkModule module;

  public UriBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public UrlBuilder get() {
    return proxyProvideUriBuilder(module);
  }

  public static UriBuilderFactory create(NetworkModule module) {
    return new UriBuilderFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#provideUriBuilder()}.
   */
  public static UrlBuilder proxyProvideUriBuilder(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUriBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
