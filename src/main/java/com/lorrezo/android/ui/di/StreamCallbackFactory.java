/*
 * Supplies a Converter<Stream, Void> by passing an otto Bus to InboxModule.provideStreamCallback.
 * Each get() resolves the bus and rejects a null converter.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.models.impl.Stream;
import com.squareup.otto.Bus;

import app.api.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StreamCallbackFactory implements Factory<Converter<Stream, Void>> {
  private final InboxModule module;

  /**
   * Whether every converter gets the same bus depends on how the bus is scoped elsewhere.
   */
  private final Provider<Bus> busProvider;

  public StreamCallbackFactory(InboxModule module, Provider<Bus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public Converter<Stream, Void> get() {
    // Builds through the module on every call. Nothing is cached.
    return provideStreamCallback(module, busProvider.get());
  }

  public static StreamCallbackFactory create(InboxModule module, Provider<Bus> busProvider) {
    return new StreamCallbackFactory(module, busProvider);
  }

  /** Proxies {@link InboxModule#provideStreamCallback(com.squareup.otto.Bus)}. */
  public static Converter<Stream, Void> provideStreamCallback(InboxModule instance, Bus bus) {
    // A null from provideStreamCallback throws a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideStreamCallback(bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
