/*
 * Dagger factory that produces a View.OnClickListener via
 * StreamItemModule.provideTopicsClickListener, given a StreamItemTopicDao and a StreamRepository.
 * Each get() resolves both providers and forwards them through the static provideOnClickListener,
 * which null-checks the result; its output type matches the onClick argument
 * BottomSheetPresenterFactory takes.
 */
package com.lorrezo.android.ui.di;

import android.view.View;

import app.api.StreamRepository;
import app.dao.StreamItemTopicDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnClickListenerFactory implements Factory<View.OnClickListener> {
  private final StreamItemModule module;
  private final Provider<StreamItemTopicDao> streamItemTopicDaoProvider;
  private final Provider<StreamRepository> streamRepositoryProvider;

  public OnClickListenerFactory(
      StreamItemModule module,
      Provider<StreamItemTopicDao> streamItemTopicDaoProvider,
      Provider<StreamRepository> streamRepositoryProvider) {
    this.module = module;
    this.streamItemTopicDaoProvider = streamItemTopicDaoProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  public static OnClickListenerFactory create(
      StreamItemModule module,
      Provider<StreamItemTopicDao> streamItemTopicDaoProvider,
      Provider<StreamRepository> streamRepositoryProvider) {
    return new OnClickListenerFactory(module, streamItemTopicDaoProvider, streamRepositoryProvider);
  }

  public static View.OnClickListener provideOnClickListener(
      StreamItemModule module, StreamItemTopicDao streamItemTopicDao, StreamRepository streamRepository) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null; the DAO is passed first and the repository second.
    return Preconditions.checkNotNull(module.provideTopicsClickListener(streamItemTopicDao, streamRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public View.OnClickListener get() {
    // Every call asks the module again, so no listener is cached here.
    return provideOnClickListener(module, streamItemTopicDaoProvider.get(), streamRepositoryProvider.get());
  }
}
