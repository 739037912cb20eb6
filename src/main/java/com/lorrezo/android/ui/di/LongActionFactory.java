/*
 * Supplies a Converter<Long, Void> from InboxActionModule.provideBlockCallback, given a
 * StreamRepository and an ErrorListener. get() resolves both providers on each call and forwards
 * to the static provideLongAction, which throws a NullPointerException if the module returns null.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import errors.ErrorListener;

import javax.inject.Provider;

public final class LongActionFactory implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  /**
   * The constructor takes the StreamRepository provider before the ErrorListener provider, the
   * reverse of the field declarations; create() and provideLongAction follow the constructor
   * order.
   */
  public LongActionFactory(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<ErrorListener> errorListenerProvider) {
    this.module = module;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  public static LongActionFactory create(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<ErrorListener> errorListenerProvider) {
    return new LongActionFactory(module, streamRepositoryProvider, errorListenerProvider);
  }

  public static Converter<Long, Void> provideLongAction(
      InboxActionModule instance, StreamRepository streamRepository, ErrorListener errorListener) {
    return Preconditions.checkNotNull(instance.provideBlockCallback(streamRepository, errorListener),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter<Long, Void> get() {
    // The StreamRepository is resolved before the ErrorListener, because Java evaluates arguments
    // left to right.
    return provideLongAction(module, streamRepositoryProvider.get(), errorListenerProvider.get());
  }
}
