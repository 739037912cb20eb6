/*
 * Dagger factory for the Bus: each get() calls AppModule.createBus through provideBus, which
 * throws if the module returns null.
 */
package com.lorrezo.android.prefs.di;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusFactory implements Factory<Bus> {
  private final AppModule module;

  public BusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return provideBus(module);
  }

  public static BusFactory create(AppModule module) {
    return new BusFactory(module);
  }

  public static Bus provideBus(AppModule instance) {
    // checkNotNull fails fast with the given message instead of letting a null Bus reach injected
    // code.
    return Preconditions.checkNotNull(instance.createBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
