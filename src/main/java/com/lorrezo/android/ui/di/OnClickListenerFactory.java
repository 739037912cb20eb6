package com.lorrezo.android.ui.di;

import android.view.View;

import app.api.StreamRepository;
import app.dao.StreamItemTopicDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the View.OnClickListener through module.provideTopicsClickListener. Each get() resolves
 * both providers and calls the module again, so no listener is cached here.
 */
public final class OnClickListenerFactory implements Factory<View.OnClickListener> {
  private final StreamItemModule module;
  private final Provider<StreamItemTopicDao> clickSourceProvider;
  private final Provider<StreamRepository> inboxConfigProvider;

  public OnClickListenerFactory(
      StreamItemModule module,
      Provider<StreamItemTopicDao> clickSourceProvider,
      Provider<StreamRepository> inboxConfigProvider) {
    this.module = module;
    this.clickSourceProvider = clickSourceProvider;
    this.inboxConfigProvider = inboxConfigProvider;
  }

  public static OnClickListenerFactory create(
      StreamItemModule module,
      Provider<StreamItemTopicDao> clickSourceProvider,
      Provider<StreamRepository> inboxConfigProvider) {
    return new OnClickListenerFactory(module, clickSourceProvider, inboxConfigProvider);
  }

  /**
   * Inputs pass through unchecked; only a null module result is rejected, with
   * NullPointerException and the message below.
   */
  public static View.OnClickListener provideOnClickListener(
      StreamItemModule module, StreamItemTopicDao clickSource, StreamRepository inboxConfig) {
    return Preconditions.checkNotNull(module.provideTopicsClickListener(clickSource, inboxConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public View.OnClickListener get() {
    return provideOnClickListener(module, clickSourceProvider.get(), inboxConfigProvider.get());
  }
}
