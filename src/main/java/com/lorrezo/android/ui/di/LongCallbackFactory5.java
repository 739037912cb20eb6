package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Converter<Long, Void> from InboxActionModule.provideInteractionHistoryCallback. A
 * StreamRepository is its only dependency.
 */
public final class LongCallbackFactory5 implements Factory<Converter<Long, Void>> {
    private final InboxActionModule module;

    private final Provider<StreamRepository> apiClient;

    public LongCallbackFactory5(InboxActionModule module,
                                Provider<StreamRepository> apiClient) {
        this.module = module;
        this.apiClient = apiClient;
    }

    public static LongCallbackFactory5 create(InboxActionModule module,
                                              Provider<StreamRepository> apiClient) {
        return new LongCallbackFactory5(module, apiClient);
    }

    public static Converter<Long, Void> proxyProvideInteractionHistoryCallback(
            InboxActionModule instance,
            StreamRepository apiClient) {
        // Rejects a null callback with NullPointerException, so the callback is never injected as
        // null.
        return Preconditions.checkNotNull(
                instance.provideInteractionHistoryCallback(apiClient),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Converter<Long, Void> get() {
    	return proxyProvideInteractionHistoryCallback(module, apiClient.get());
    }
}
