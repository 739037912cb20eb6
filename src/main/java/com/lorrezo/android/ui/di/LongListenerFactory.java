/*
 * Supplies the archive callback, a Converter from Long to Void, by calling
 * InboxActionModule.provideArchiveCallback on every get() and turning a null into a
 * NullPointerException.
 */
package com.lorrezo.android.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.Converter;

public final class LongListenerFactory implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  public LongListenerFactory(InboxActionModule module) {
    this.module = module;
  }

  @Override
  public Converter<Long, Void> get() {
    return Preconditions.checkNotNull(module.provideArchiveCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LongListenerFactory create(InboxActionModule module) {
    return new LongListenerFactory(module);
  }

  /**
   * Proxies {@link InboxActionModule#provideArchiveCallback() }.
   */
  public static Converter<Long, Void> proxyProvideLongListener(InboxActionModule instance) {
    // Static form for a caller that holds the module; like get(), it calls provideArchiveCallback.
    return Preconditions.checkNotNull(instance.provideArchiveCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
