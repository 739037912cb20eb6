package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for a Converter<Long, Void> from StreamItemModule.provideAuthorClickCallback. It also
 * needs a Converter<String, Void> binding in the graph.
 */
public final class LongCallbackFactory4 implements Factory<Converter<Long, Void>> {
  private final StreamItemModule module;
  private final Provider<StreamRepository> sessionProvider;
  private final Provider<Converter<String, Void>> stringCallbackProvider;

  public LongCallbackFactory4(StreamItemModule module,
      Provider<StreamRepository> sessionProvider,
      Provider<Converter<String, Void>> stringCallbackProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.stringCallbackProvider = stringCallbackProvider;
  }

  @Override public Converter<Long, Void> get() {
    // Both providers are resolved again on every call. This factory holds no instance between
    // calls.
    return proxyProvideLongCallback(module, sessionProvider.get(), stringCallbackProvider.get());
  }

  public static LongCallbackFactory4 create(StreamItemModule module,
      Provider<StreamRepository> sessionProvider,
      Provider<Converter<String, Void>> stringCallbackProvider) {
    return new LongCallbackFactory4(module, sessionProvider, stringCallbackProvider);
  }

  public static Converter<Long, Void> proxyProvideLongCallback(StreamItemModule instance,
      StreamRepository session, Converter<String, Void> stringCallback) {
    // A null callback from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideAuthorClickCallback(session, stringCallback), "Cannot return null from a non-@Nullable @Provides method");
  }
}
