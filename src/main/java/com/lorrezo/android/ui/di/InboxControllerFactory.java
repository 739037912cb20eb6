/*
 * Supplies a RetweetTypeAdapter from InboxActionModule.provideRetweetListAdapter, fed with a
 * StreamRepository; the provider is read on every get(), and the static provideInboxController
 * null-checks the module's result.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.inbox.RetweetTypeAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.StreamRepository;

import javax.inject.Provider;

public final class InboxControllerFactory implements Factory<RetweetTypeAdapter> {
  private final InboxActionModule module;

  private final Provider<StreamRepository> streamRepositoryProvider;

  public InboxControllerFactory(InboxActionModule module, Provider<StreamRepository> streamRepositoryProvider) {
    this.module = module;
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  @Override
  public RetweetTypeAdapter get() {
    // No adapter is kept between calls, so two get() calls mean two repository lookups and two
    // module calls; any sharing comes from the repository binding.
    return provideInboxController(module, streamRepositoryProvider.get());
  }

  public static InboxControllerFactory create(InboxActionModule module, Provider<StreamRepository> streamRepositoryProvider) {
    return new InboxControllerFactory(module, streamRepositoryProvider);
  }

  public static RetweetTypeAdapter provideInboxController(InboxActionModule instance, StreamRepository streamRepository) {
    return Preconditions.checkNotNull(instance.provideRetweetListAdapter(streamRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
