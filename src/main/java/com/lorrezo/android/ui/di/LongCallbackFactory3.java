/*
 * Supplies a Converter<Long, Void> from InboxActionModule.provideDirectMessageCallback, giving it
 * a StreamRepository and a Context. Each get() pulls both from their providers and routes them
 * through the static proxy, which rejects a null callback with a NullPointerException. The factory
 * keeps no callback of its own, so every get() returns whatever the module method produces for
 * that call.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import app.api.Converter;
import app.api.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LongCallbackFactory3 implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  private final Provider<StreamRepository> streamProvider;

  private final Provider<Context> contextProvider;

  public LongCallbackFactory3(InboxActionModule module, Provider<StreamRepository> streamProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.streamProvider = streamProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Converter<Long, Void> get() {
    // The repository and Context are resolved fresh here, and any sharing comes from the
    // providers' scoping.
    return proxyProvideLongCallback(module, streamProvider.get(), contextProvider.get());
  }

  public static LongCallbackFactory3 create(InboxActionModule module,
      Provider<StreamRepository> streamProvider, Provider<Context> contextProvider) {
    return new LongCallbackFactory3(module, streamProvider, contextProvider);
  }

  public static Converter<Long, Void> proxyProvideLongCallback(InboxActionModule instance,
      StreamRepository streamRepository, Context context) {
    return Preconditions.checkNotNull(instance.provideDirectMessageCallback(streamRepository, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
