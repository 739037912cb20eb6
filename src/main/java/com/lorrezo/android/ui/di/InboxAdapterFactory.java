package com.lorrezo.android.ui.di;

import app.api.StreamRepository;
import com.lorrezo.android.ui.inbox.InboxRefreshPresenter;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the InboxRefreshPresenter through module.provideInboxStore. Each get() resolves both
 * providers and calls the module again, so nothing is shared here.
 */
public final class InboxAdapterFactory implements Factory<InboxRefreshPresenter> {
  private final InboxModule module;
  private final Provider<StreamRepository> configProvider;
  private final Provider<ErrorListener> eventBusProvider;

  public InboxAdapterFactory(
      InboxModule module,
      Provider<StreamRepository> configProvider,
      Provider<ErrorListener> eventBusProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static InboxAdapterFactory create(
      InboxModule module,
      Provider<StreamRepository> configProvider,
      Provider<ErrorListener> eventBusProvider) {
    return new InboxAdapterFactory(module, configProvider, eventBusProvider);
  }

  /**
   * Inputs pass through unchecked; only a null module result is rejected, with
   * NullPointerException.
   */
  public static InboxRefreshPresenter provideInboxAdapter(
      InboxModule module, StreamRepository config, ErrorListener eventBus) {
    return Preconditions.checkNotNull(module.provideInboxStore(config, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InboxRefreshPresenter get() {
    return provideInboxAdapter(module, configProvider.get(), eventBusProvider.get());
  }
}
