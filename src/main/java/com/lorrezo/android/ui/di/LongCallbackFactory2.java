/*
 * Supplies a Converter<Long, Void> by passing a StreamRepository and an ErrorListener to
 * InboxActionModule.provideUnblockCallback. Each get() pulls both dependencies from their
 * providers and sends them through the static provideCallback, which rejects a null result.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LongCallbackFactory2 implements Factory<Converter<Long, Void>> {
    private final InboxActionModule module;
    private final Provider<StreamRepository> streamRepositoryProvider;
    private final Provider<ErrorListener> errorListenerProvider;

    public LongCallbackFactory2(InboxActionModule module, Provider<StreamRepository> streamRepositoryProvider, Provider<ErrorListener> errorListenerProvider) {
        this.module = module;
        this.streamRepositoryProvider = streamRepositoryProvider;
        this.errorListenerProvider = errorListenerProvider;
    }

    @Override
    public Converter<Long, Void> get() {
        // Both providers are queried on every call, so each call can produce a different
        // converter, depending on what the module returns.
        return provideCallback(module, streamRepositoryProvider.get(), errorListenerProvider.get());
    }

    public static LongCallbackFactory2 create(InboxActionModule module, Provider<StreamRepository> streamRepositoryProvider, Provider<ErrorListener> errorListenerProvider) {
        return new LongCallbackFactory2(module, streamRepositoryProvider, errorListenerProvider);
    }

    public static Converter<Long, Void> provideCallback(InboxActionModule instance, StreamRepository streamRepository, ErrorListener errorListener) {
        // checkNotNull throws a NullPointerException with the quoted message if the module returns
        // null; any other converter is returned as it is.
        return Preconditions.checkNotNull(instance.provideUnblockCallback(streamRepository, errorListener), "Cannot return null from a non-@Nullable @Provides method");
    }
}
