/*
 * Supplies ComposeDialogs for dependency injection by passing the Bus from its provider to
 * AssignItemModule.provideTeamsAdapter. On each call, get() fetches the Bus and calls the static
 * proxyProvideEventBus, which throws a NullPointerException instead of returning null.
 */
package com.lorrezo.android.ui.di;

import dialogs.ComposeDialogs;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BusEventsFactory implements Factory<ComposeDialogs> {
  private final AssignItemModule module;
  private final Provider<Bus> busProvider;

  public BusEventsFactory(AssignItemModule module,
      Provider<Bus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  public static BusEventsFactory create(AssignItemModule module,
      Provider<Bus> busProvider) {
    return new BusEventsFactory(module, busProvider);
  }

  /**
   * Usable without a factory instance when a Bus is already at hand.
   */
  public static ComposeDialogs proxyProvideEventBus(AssignItemModule instance, Bus bus) {
    return Preconditions.checkNotNull(instance.provideTeamsAdapter(bus), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public ComposeDialogs get() {
    return proxyProvideEventBus(module, busProvider.get());
  }
}
