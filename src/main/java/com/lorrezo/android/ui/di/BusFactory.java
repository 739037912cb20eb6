/*
 * Wraps provideSerializer as a factory; every get() calls the module anew, and a null result
 * becomes a NullPointerException with the message.
 */
package com.lorrezo.android.ui.di;

import analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Analytics, not a bus, and gets it from UiModule.provideSerializer.
 */
public final class BusFactory implements Factory<Analytics> {
  private final UiModule module;

  public BusFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Analytics get() {
    return Preconditions.checkNotNull(module.provideSerializer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BusFactory create(UiModule module) {
    return new BusFactory(module);
  }

  /**
   * Proxies {@link UiModule#provideSerializer() }.
   */
  public static Analytics proxyProvideBus(UiModule instance) {
    // Same call and null check as get(), for a caller holding the module directly.
    return Preconditions.checkNotNull(instance.provideSerializer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
