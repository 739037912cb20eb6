package com.lorrezo.android.ui.di;

import analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Analytics, not a bus, and gets it from AppModule2.provideSerializer.
 */
public final class BusFactory implements Factory<Analytics> {
  private final AppModule2 module;

  public BusFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public Analytics get() {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(module.provideSerializer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BusFactory create(AppModule2 module) {
    return new BusFactory(module);
  }

  /**
   * Proxies {@link AppModule2#provideSerializer() }.
   */
  public static Analytics proxyProvideBus(AppModule2 instance) {
    return Preconditions.checkNotNull(instance.provideSerializer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
