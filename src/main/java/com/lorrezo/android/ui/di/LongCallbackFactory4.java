/*
 * Supplies a Converter<Long, Void> for dependency injection by passing a StreamRepository and a
 * Converter<String, Void> from their providers to StreamItemModule.provideAuthorClickCallback. On
 * each call, get() resolves both and delegates to the static proxyProvideLongCallback, which
 * throws a NullPointerException if the module returns null.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LongCallbackFactory4 implements Factory<Converter<Long, Void>> {
  private final StreamItemModule module;
  private final Provider<StreamRepository> streamRepositoryProvider;
  /**
   * Converter<String, Void> handed to the module as its second argument, after the repository.
   */
  private final Provider<Converter<String, Void>> webViewStarterProvider;

  public LongCallbackFactory4(StreamItemModule module,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<Converter<String, Void>> webViewStarterProvider) {
    this.module = module;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.webViewStarterProvider = webViewStarterProvider;
  }

  @Override public Converter<Long, Void> get() {
    return proxyProvideLongCallback(module, streamRepositoryProvider.get(), webViewStarterProvider.get());
  }

  public static LongCallbackFactory4 create(StreamItemModule module,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<Converter<String, Void>> webViewStarterProvider) {
    return new LongCallbackFactory4(module, streamRepositoryProvider, webViewStarterProvider);
  }

  /**
   * Usable without a factory instance; it returns the module's converter unchanged once
   * checkNotNull confirms it is not null.
   */
  public static Converter<Long, Void> proxyProvideLongCallback(StreamItemModule instance,
      StreamRepository streamRepository, Converter<String, Void> webViewStarter) {
    return Preconditions.checkNotNull(instance.provideAuthorClickCallback(streamRepository, webViewStarter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
