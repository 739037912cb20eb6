/*
 * Dagger factory that produces an InboxRefreshPresenter by passing a StreamRepository and an
 * ErrorListener to InboxModule.provideInboxStore. get() resolves both providers on each call and
 * forwards them through the static provideInboxAdapter, which rejects a null result; the factory
 * holds no instance between calls.
 */
package com.lorrezo.android.ui.di;

import app.api.StreamRepository;
import com.lorrezo.android.ui.inbox.InboxRefreshPresenter;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxAdapterFactory implements Factory<InboxRefreshPresenter> {
  private final InboxModule module;
  private final Provider<StreamRepository> streamRepositoryProvider;
  private final Provider<ErrorListener> errorListenerProvider;

  public InboxAdapterFactory(
      InboxModule module,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<ErrorListener> errorListenerProvider) {
    this.module = module;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  public static InboxAdapterFactory create(
      InboxModule module,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<ErrorListener> errorListenerProvider) {
    return new InboxAdapterFactory(module, streamRepositoryProvider, errorListenerProvider);
  }

  public static InboxRefreshPresenter provideInboxAdapter(
      InboxModule module, StreamRepository streamRepository, ErrorListener errorListener) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if
    // provideInboxStore returns null, so a null fails at injection time rather than where the
    // presenter is first used.
    return Preconditions.checkNotNull(module.provideInboxStore(streamRepository, errorListener), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InboxRefreshPresenter get() {
    return provideInboxAdapter(module, streamRepositoryProvider.get(), errorListenerProvider.get());
  }
}
