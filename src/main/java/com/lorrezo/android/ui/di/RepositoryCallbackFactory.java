/*
 * Builds a Converter<Long, Void> from a StreamRepository and an ErrorListener. Both are resolved
 * on each get() and passed to the module, and a null converter is rejected.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Converter<Long, Void> from InboxActionModule.provideHideCallback.
 * ItemActionsFactory4 takes seventeen callbacks of this exact type, so the type alone does not say
 * which slot this one fills.
 */
public final class RepositoryCallbackFactory implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  /**
   * The repository is passed straight into the module method. This factory never touches it.
   */
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  public RepositoryCallbackFactory(InboxActionModule module, Provider<StreamRepository> streamRepositoryProvider, Provider<ErrorListener> errorListenerProvider) {
    this.module = module;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  @Override
  public Converter<Long, Void> get() {
    // Resolves the repository before the error listener and builds through the module on every
    // call.
    return provideRepositoryCallback(module, streamRepositoryProvider.get(), errorListenerProvider.get());
  }

  public static RepositoryCallbackFactory create(InboxActionModule module, Provider<StreamRepository> streamRepositoryProvider, Provider<ErrorListener> errorListenerProvider) {
    // Builds the same factory as the constructor.
    return new RepositoryCallbackFactory(module, streamRepositoryProvider, errorListenerProvider);
  }

  /** Proxies {@link InboxActionModule#provideHideCallback(app.api.StreamRepository, errors.ErrorListener)}. */
  public static Converter<Long, Void> provideRepositoryCallback(InboxActionModule instance, StreamRepository streamRepository, ErrorListener errorListener) {
    // The method is named provideRepositoryCallback, but it calls provideHideCallback. A null
    // result throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideHideCallback(streamRepository, errorListener), "Cannot return null from a non-@Nullable @Provides method");
  }
}
