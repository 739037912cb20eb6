/*
 * Supplies a Converter<Long, Void> made by InboxActionModule.provideDismissCallback from a
 * UserApi, an ErrorListener and a StreamRepository. get() resolves all three providers on each
 * call and passes them to the static proxy in the order the module method takes them. The proxy
 * throws NullPointerException rather than return a null callback.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;
import app.api.UserApi;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TranslateCallbackFactory implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  private final Provider<UserApi> userApiProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<StreamRepository> streamProvider;

  public TranslateCallbackFactory(InboxActionModule module, Provider<UserApi> userApiProvider,
      Provider<ErrorListener> errorListenerProvider, Provider<StreamRepository> streamProvider) {
    this.module = module;
    this.userApiProvider = userApiProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.streamProvider = streamProvider;
  }

  @Override
  public Converter<Long, Void> get() {
    // Each call resolves fresh inputs, so two get() calls can produce callbacks bound to different
    // instances unless the providers are scoped.
    return proxyProvideCallback(module, userApiProvider.get(), errorListenerProvider.get(), streamProvider.get());
  }

  public static TranslateCallbackFactory create(InboxActionModule module,
      Provider<UserApi> userApiProvider, Provider<ErrorListener> errorListenerProvider,
      Provider<StreamRepository> streamProvider) {
    return new TranslateCallbackFactory(module, userApiProvider, errorListenerProvider, streamProvider);
  }

  public static Converter<Long, Void> proxyProvideCallback(InboxActionModule instance, UserApi userApi,
      ErrorListener errorListener, StreamRepository streamRepository) {
    return Preconditions.checkNotNull(instance.provideDismissCallback(userApi, errorListener, streamRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
