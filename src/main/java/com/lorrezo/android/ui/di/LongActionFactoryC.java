/*
 * Supplies a Converter<Long, Void> from InboxActionModule.provideCloseCallback, given a
 * StreamRepository and an ErrorListener. get() resolves both providers on each call and forwards
 * to the static provideLongActionC, which throws a NullPointerException if the module returns
 * null.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import errors.ErrorListener;

import javax.inject.Provider;

public final class LongActionFactoryC implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  /**
   * The constructor takes the StreamRepository provider before the ErrorListener provider, the
   * reverse of the field declarations; create() and provideLongActionC follow the constructor
   * order.
   */
  public LongActionFactoryC(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<ErrorListener> errorListenerProvider) {
    this.module = module;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  public static LongActionFactoryC create(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<ErrorListener> errorListenerProvider) {
    return new LongActionFactoryC(module, streamRepositoryProvider, errorListenerProvider);
  }

  public static Converter<Long, Void> provideLongActionC(
      InboxActionModule instance, StreamRepository streamRepository, ErrorListener errorListener) {
    return Preconditions.checkNotNull(instance.provideCloseCallback(streamRepository, errorListener),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter<Long, Void> get() {
    // The StreamRepository is resolved before the ErrorListener, because Java evaluates arguments
    // left to right.
    return provideLongActionC(module, streamRepositoryProvider.get(), errorListenerProvider.get());
  }
}
