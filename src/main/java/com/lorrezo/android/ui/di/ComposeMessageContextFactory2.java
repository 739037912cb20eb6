package com.lorrezo.android.ui.di;

import android.content.Context;

import app.api.AccountApi;
import app.api.Converter;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import mapper.ComposeMessageContextMapper;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the Converter<Void, Void> from module.provideAccountClickCallback. Every get() resolves
 * all five providers again and calls the module again; nothing is cached in this factory.
 */
public final class ComposeMessageContextFactory2 implements Factory<Converter<Void, Void>> {
  private final ComposeModule4 module;
  private final Provider<ComposeMessageContextParcel> parcelProvider;
  private final Provider<AccountApi> chatProvider;
  private final Provider<ComposeMessageContextMapper> settingsProvider;
  private final Provider<ErrorListener> eventBusProvider;
  private final Provider<Context> contextProvider;

  public ComposeMessageContextFactory2(
      ComposeModule4 module,
      Provider<ComposeMessageContextParcel> parcelProvider,
      Provider<AccountApi> chatProvider,
      Provider<ComposeMessageContextMapper> settingsProvider,
      Provider<ErrorListener> eventBusProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.parcelProvider = parcelProvider;
    this.chatProvider = chatProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
  }

  public static ComposeMessageContextFactory2 create(
      ComposeModule4 module,
      Provider<ComposeMessageContextParcel> parcelProvider,
      Provider<AccountApi> chatProvider,
      Provider<ComposeMessageContextMapper> settingsProvider,
      Provider<ErrorListener> eventBusProvider,
      Provider<Context> contextProvider) {
    return new ComposeMessageContextFactory2(module, parcelProvider, chatProvider, settingsProvider, eventBusProvider, contextProvider);
  }

  /**
   * Static form for callers that already hold the instances. Arguments reach the module unchecked;
   * only a null result is rejected, as a NullPointerException carrying the message below.
   */
  public static Converter<Void, Void> provideAction(
      ComposeModule4 module,
      ComposeMessageContextParcel parcel,
      AccountApi chat,
      ComposeMessageContextMapper settings,
      ErrorListener eventBus,
      Context context) {
    return Preconditions.checkNotNull(module.provideAccountClickCallback(parcel, chat, settings, eventBus, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Providers are resolved left to right in argument order, so one that throws leaves the later
   * ones unasked.
   */
  @Override
  public Converter<Void, Void> get() {
    return provideAction(module, parcelProvider.get(), chatProvider.get(), settingsProvider.get(), eventBusProvider.get(), contextProvider.get());
  }
}
