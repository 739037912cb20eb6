/*
 * Supplies a Converter<Long, Void> from InboxActionModule.provideViewAuthorTwitterCallback, given
 * only a StreamRepository. get() resolves the repository on every call and routes through the
 * static provideLongActionD, which turns a null module result into a NullPointerException.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LongActionFactoryD implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  private final Provider<StreamRepository> streamRepositoryProvider;

  public LongActionFactoryD(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider) {
    this.module = module;
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  public static LongActionFactoryD create(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider) {
    return new LongActionFactoryD(module, streamRepositoryProvider);
  }

  public static Converter<Long, Void> provideLongActionD(InboxActionModule instance,
      StreamRepository streamRepository) {
    return Preconditions.checkNotNull(instance.provideViewAuthorTwitterCallback(streamRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter<Long, Void> get() {
    // Nothing is stored between calls, so whether successive converters are the same object
    // depends on the module and on the repository binding.
    return provideLongActionD(module, streamRepositoryProvider.get());
  }
}
