/*
 * Supplies a Converter<Void, Void> built by MessageCallbacksModule.provideDeleteCallback from four
 * dependencies: a RequestTagRegistry, a MessageApi, an ErrorListener and a DialogFactory2. get()
 * resolves each provider on every call and passes the results to the static provideListener, which
 * throws a NullPointerException with a fixed message if the module returns null. The constructor,
 * create(), provideListener and the module call all take the four in the same order, which matches
 * the field order.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.MessageApi;

import com.lorrezo.android.ui.util.DialogFactory2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import errors.ErrorListener;

import javax.inject.Provider;

import app.network.RequestTagRegistry;

public final class ListenerFactory2 implements Factory<Converter<Void, Void>> {
  private final MessageCallbacksModule module;

  private final Provider<RequestTagRegistry> requestTagRegistryProvider;

  private final Provider<MessageApi> messageApiProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<DialogFactory2> dialogFactoryProvider;

  public ListenerFactory2(
      MessageCallbacksModule module,
      Provider<RequestTagRegistry> requestTagRegistryProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<ErrorListener> errorListenerProvider,
      Provider<DialogFactory2> dialogFactoryProvider) {
    this.module = module;
    this.requestTagRegistryProvider = requestTagRegistryProvider;
    this.messageApiProvider = messageApiProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.dialogFactoryProvider = dialogFactoryProvider;
  }

  public static ListenerFactory2 create(
      MessageCallbacksModule module,
      Provider<RequestTagRegistry> requestTagRegistryProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<ErrorListener> errorListenerProvider,
      Provider<DialogFactory2> dialogFactoryProvider) {
    return new ListenerFactory2(module, requestTagRegistryProvider, messageApiProvider,
        errorListenerProvider, dialogFactoryProvider);
  }

  /**
   * Static, so the four dependencies can be passed in directly without a factory instance; get()
   * uses this same path.
   */
  public static Converter<Void, Void> provideListener(
      MessageCallbacksModule instance,
      RequestTagRegistry requestTagRegistry,
      MessageApi messageApi,
      ErrorListener errorListener,
      DialogFactory2 dialogFactory) {
    return Preconditions.checkNotNull(
        instance.provideDeleteCallback(requestTagRegistry, messageApi, errorListener, dialogFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Converter<Void, Void> get() {
    // Arguments are evaluated left to right, so the RequestTagRegistry is resolved first and a
    // provider that throws stops the later ones from being asked.
    return provideListener(module, requestTagRegistryProvider.get(), messageApiProvider.get(),
        errorListenerProvider.get(), dialogFactoryProvider.get());
  }
}
