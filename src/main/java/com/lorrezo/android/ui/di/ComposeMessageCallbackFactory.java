/*
 * Supplies a Converter<ExpandedMessage, Void> built by ShareModule.provideShowDialogCallback from
 * five dependencies, each with its own Provider. get() resolves them in declaration order and
 * passes them to the static method, which rejects a null converter. ExpandedMessageCallbackFactory
 * also supplies a Converter<ExpandedMessage, Void> from ShareModule, so the type alone does not
 * tell the two apart.
 */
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

public final class ComposeMessageCallbackFactory implements Factory<Converter<ExpandedMessage, Void>> {
  /**
   * The module whose provideShowDialogCallback builds the converter. The static method below is
   * named provideComposeMessageCallback, but the call goes to provideShowDialogCallback.
   */
  private final ShareModule module;

  private final Provider<DialogFactory2> dialogFactoryProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<MessageApi> messageApiProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<RequestTagRegistry> requestTagRegistryProvider;

  /**
   * Only stores the providers. None of them is called here.
   */
  public ComposeMessageCallbackFactory(ShareModule module, Provider<DialogFactory2> dialogFactoryProvider, Provider<SettingsStore> settingsStoreProvider, Provider<MessageApi> messageApiProvider, Provider<ErrorListener> errorListenerProvider, Provider<RequestTagRegistry> requestTagRegistryProvider) {
    this.module = module;
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.messageApiProvider = messageApiProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.requestTagRegistryProvider = requestTagRegistryProvider;
  }

  @Override
  public Converter<ExpandedMessage, Void> get() {
    // Each call resolves all five dependencies again and builds a new converter through the
    // module.
    return provideComposeMessageCallback(module, dialogFactoryProvider.get(), settingsStoreProvider.get(), messageApiProvider.get(), errorListenerProvider.get(), requestTagRegistryProvider.get());
  }

  public static ComposeMessageCallbackFactory create(ShareModule module, Provider<DialogFactory2> dialogFactoryProvider, Provider<SettingsStore> settingsStoreProvider, Provider<MessageApi> messageApiProvider, Provider<ErrorListener> errorListenerProvider, Provider<RequestTagRegistry> requestTagRegistryProvider) {
    // Builds the same factory as the constructor.
    return new ComposeMessageCallbackFactory(module, dialogFactoryProvider, settingsStoreProvider, messageApiProvider, errorListenerProvider, requestTagRegistryProvider);
  }

  /** Proxies {@link ShareModule#provideShowDialogCallback(com.lorrezo.android.ui.util.DialogFactory2, app.api.SettingsStore, app.api.MessageApi, errors.ErrorListener, app.network.RequestTagRegistry)}. */
  public static Converter<ExpandedMessage, Void> provideComposeMessageCallback(ShareModule instance, DialogFactory2 dialogFactory, SettingsStore settingsStore, MessageApi messageApi, ErrorListener errorListener, RequestTagRegistry requestTagRegistry) {
    // Throws a NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideShowDialogCallback(dialogFactory, settingsStore, messageApi, errorListener, requestTagRegistry), "Cannot return null from a non-@Nullable @Provides method");
  }
}
