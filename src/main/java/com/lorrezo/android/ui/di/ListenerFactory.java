/*
 * Supplies a Converter from Long to Void that the module builds as its accept callback. Each get()
 * asks provideAcceptCallback again and rejects null with a NullPointerException.
 */
package com.lorrezo.android.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.Converter;

/**
 * Shares its produced type with LongListenerFactory, which calls provideArchiveCallback instead,
 * so the type alone does not tell the two callbacks apart.
 */
public final class ListenerFactory implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  public ListenerFactory(InboxActionModule module) {
    this.module = module;
  }

  @Override
  public Converter<Long, Void> get() {
    return Preconditions.checkNotNull(module.provideAcceptCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ListenerFactory create(InboxActionModule module) {
    return new ListenerFactory(module);
  }

  /**
   * Proxies {@link InboxActionModule#provideAcceptCallback() }.
   */
  public static Converter<Long, Void> proxyProvideLongCallback(InboxActionModule instance) {
    return Preconditions.checkNotNull(instance.provideAcceptCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
