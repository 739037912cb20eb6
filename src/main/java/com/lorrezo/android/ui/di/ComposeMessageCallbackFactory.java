package com.lorrezo.android.ui.di;

import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.ui.util.DialogFactory2;

import app.api.Converter;
import app.api.MessageApi;
import app.api.SettingsStore;
import app.network.RequestTagRegistry;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Converter<ExpandedMessage, Void> from ShareModule.provideShowDialogCallback.
 */
public final class ComposeMessageCallbackFactory implements Factory<Converter<ExpandedMessage, Void>> {
  private final ShareModule module;

  private final Provider<DialogFactory2> textFormatterProvider;

  private final Provider<SettingsStore> imageSourceProvider;

  private final Provider<MessageApi> callbackProvider;

  private final Provider<ErrorListener> sessionProvider;

  private final Provider<RequestTagRegistry> settingsProvider;

  /**
   * Injection goes by type, not by name. textFormatterProvider yields a DialogFactory2,
   * imageSourceProvider a SettingsStore, callbackProvider a MessageApi, sessionProvider an
   * ErrorListener, and settingsProvider a RequestTagRegistry.
   */
  public ComposeMessageCallbackFactory(ShareModule module, Provider<DialogFactory2> textFormatterProvider, Provider<SettingsStore> imageSourceProvider, Provider<MessageApi> callbackProvider, Provider<ErrorListener> sessionProvider, Provider<RequestTagRegistry> settingsProvider) {
    this.module = module;
    this.textFormatterProvider = textFormatterProvider;
    this.imageSourceProvider = imageSourceProvider;
    this.callbackProvider = callbackProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Converter<ExpandedMessage, Void> get() {
    // The five providers are resolved on each call, left to right, in the parameter order of
    // provideShowDialogCallback. All five types differ, so a misordering fails to compile rather
    // than miswiring.
    return provideComposeMessageCallback(module, textFormatterProvider.get(), imageSourceProvider.get(), callbackProvider.get(), sessionProvider.get(), settingsProvider.get());
  }

  public static ComposeMessageCallbackFactory create(ShareModule module, Provider<DialogFactory2> textFormatterProvider, Provider<SettingsStore> imageSourceProvider, Provider<MessageApi> callbackProvider, Provider<ErrorListener> sessionProvider, Provider<RequestTagRegistry> settingsProvider) {
    return new ComposeMessageCallbackFactory(module, textFormatterProvider, imageSourceProvider, callbackProvider, sessionProvider, settingsProvider);
  }

  /** Proxies {@link ShareModule#provideShowDialogCallback(com.lorrezo.android.ui.util.DialogFactory2, app.api.SettingsStore, app.api.MessageApi, errors.ErrorListener, app.network.RequestTagRegistry)}. */
  public static Converter<ExpandedMessage, Void> provideComposeMessageCallback(ShareModule instance, DialogFactory2 textFormatter, SettingsStore imageSource, MessageApi callback, ErrorListener session, RequestTagRegistry settings) {
    // A null callback throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideShowDialogCallback(textFormatter, imageSource, callback, session, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
