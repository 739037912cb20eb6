/*
 * Supplies a Converter<Long, Void> by handing InboxActionModule a StreamRepository and an
 * ErrorListener and returning whatever its provideShowCallback builds. Each get() pulls fresh
 * values from both providers at call time, so the factory keeps no built object between calls.
 */
package com.lorrezo.android.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.Converter;
import app.api.StreamRepository;

import javax.inject.Provider;

import errors.ErrorListener;

public final class AnalyticsTaskFactory implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  private final Provider<StreamRepository> streamProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  public AnalyticsTaskFactory(InboxActionModule module, Provider<StreamRepository> streamProvider, Provider<ErrorListener> errorListenerProvider) {
    this.module = module;
    this.streamProvider = streamProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  @Override
  public Converter<Long, Void> get() {
    // Arguments resolve in order, stream first and then error listener; if a provider throws, the
    // module is never reached.
    return provideAnalyticsTask(module, streamProvider.get(), errorListenerProvider.get());
  }

  public static AnalyticsTaskFactory create(InboxActionModule module, Provider<StreamRepository> streamProvider, Provider<ErrorListener> errorListenerProvider) {
    return new AnalyticsTaskFactory(module, streamProvider, errorListenerProvider);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the message below.
   */
  public static Converter<Long, Void> provideAnalyticsTask(InboxActionModule instance, StreamRepository streamRepository, ErrorListener errorListener) {
    return Preconditions.checkNotNull(instance.provideShowCallback(streamRepository, errorListener), "Cannot return null from a non-@Nullable @Provides method");
  }
}
