/*
 * Dagger factory that builds a Converter<Long, Void> by passing a StreamRepository and a Context
 * to InboxActionModule.provideReplyCallback. get() resolves both providers on every call and hands
 * them to the static provideLongAction, so no result is cached here. A null from the module
 * becomes an exception instead of a returned value.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import app.api.Converter;
import app.api.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActionLongFactory implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;
  private final Provider<StreamRepository> streamRepositoryProvider;
  private final Provider<Context> contextProvider;

  public ActionLongFactory(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static ActionLongFactory create(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<Context> contextProvider) {
    return new ActionLongFactory(module, streamRepositoryProvider, contextProvider);
  }

  public static Converter<Long, Void> provideLongAction(
      InboxActionModule module, StreamRepository streamRepository, Context context) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null.
    return Preconditions.checkNotNull(module.provideReplyCallback(streamRepository, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter<Long, Void> get() {
    return provideLongAction(module, streamRepositoryProvider.get(), contextProvider.get());
  }
}
