/*
 * Supplies a Converter<Long, Void> from InboxActionModule.provideConversationsThreadingCallback,
 * given only a StreamRepository. get() resolves the repository on every call and routes through
 * the static provideLongActionE, which turns a null module result into a NullPointerException.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LongActionFactoryE implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  private final Provider<StreamRepository> streamRepositoryProvider;

  public LongActionFactoryE(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider) {
    this.module = module;
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  public static LongActionFactoryE create(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider) {
    return new LongActionFactoryE(module, streamRepositoryProvider);
  }

  public static Converter<Long, Void> provideLongActionE(InboxActionModule instance,
      StreamRepository streamRepository) {
    return Preconditions.checkNotNull(instance.provideConversationsThreadingCallback(streamRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter<Long, Void> get() {
    // Nothing is stored between calls, so whether successive converters are the same object
    // depends on the module and on the repository binding.
    return provideLongActionE(module, streamRepositoryProvider.get());
  }
}
