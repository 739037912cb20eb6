/*
 * Supplies a Converter<ExpandedMessage, Void> built by ShareModule.provideSendToInstagramCallback
 * from a MediaDownloader and an otto Bus. Each get() resolves both providers, asks the module for
 * a new converter and rejects null. ComposeMessageCallbackFactory supplies a value of the same
 * type.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.ui.util.MediaDownloader;
import com.squareup.otto.Bus;

import app.api.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExpandedMessageCallbackFactory implements Factory<Converter<ExpandedMessage, Void>> {
  private final ShareModule module;

  /**
   * The only dependency besides the bus. It is resolved again on every get().
   */
  private final Provider<MediaDownloader> helperProvider;

  private final Provider<Bus> busProvider;

  public ExpandedMessageCallbackFactory(ShareModule module, Provider<MediaDownloader> helperProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
    this.busProvider = busProvider;
  }

  @Override
  public Converter<ExpandedMessage, Void> get() {
    // Asks for the helper before the bus, then calls the module once per call.
    return provideExpandedMessageCallback(module, helperProvider.get(), busProvider.get());
  }

  public static ExpandedMessageCallbackFactory create(ShareModule module, Provider<MediaDownloader> helperProvider, Provider<Bus> busProvider) {
    return new ExpandedMessageCallbackFactory(module, helperProvider, busProvider);
  }

  /** Proxies {@link ShareModule#provideSendToInstagramCallback(MediaDownloader, com.squareup.otto.Bus)}. */
  public static Converter<ExpandedMessage, Void> provideExpandedMessageCallback(ShareModule instance, MediaDownloader helper, Bus bus) {
    // The method is named provideExpandedMessageCallback, but it calls
    // provideSendToInstagramCallback. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideSendToInstagramCallback(helper, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
