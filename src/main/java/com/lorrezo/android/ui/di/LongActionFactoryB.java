/*
 * Supplies a Converter<Long, Void> from InboxActionModule.provideViewAuthorFacebookCallback, given
 * only a StreamRepository. get() resolves the repository on every call and routes through the
 * static provideLongActionB, which turns a null module result into a NullPointerException.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LongActionFactoryB implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  private final Provider<StreamRepository> streamRepositoryProvider;

  public LongActionFactoryB(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider) {
    this.module = module;
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  public static LongActionFactoryB create(
      InboxActionModule module,
      Provider<StreamRepository> streamRepositoryProvider) {
    return new LongActionFactoryB(module, streamRepositoryProvider);
  }

  public static Converter<Long, Void> provideLongActionB(InboxActionModule instance,
      StreamRepository streamRepository) {
    return Preconditions.checkNotNull(instance.provideViewAuthorFacebookCallback(streamRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter<Long, Void> get() {
    // Nothing is stored between calls, so whether successive converters are the same object
    // depends on the module and on the repository binding.
    return provideLongActionB(module, streamRepositoryProvider.get());
  }
}
