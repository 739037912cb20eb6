/*
 * Hands Dagger the Converter<Long, Void> that InboxActionModule.provideLikeCallback returns,
 * asking the module again on every get.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LongCallbackFactory implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  public LongCallbackFactory(InboxActionModule module) {
    this.module = module;
  }

  @Override
  public Converter<Long, Void> get() {
    return proxyProvideLongCallback(module);
  }

  public static LongCallbackFactory create(InboxActionModule module) {
    return new LongCallbackFactory(module);
  }

  public static Converter<Long, Void> proxyProvideLongCallback(InboxActionModule instance) {
    // The generic arguments form the binding key, so this factory satisfies only requests for
    // Converter<Long, Void>.
    return Preconditions.checkNotNull(instance.provideLikeCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
