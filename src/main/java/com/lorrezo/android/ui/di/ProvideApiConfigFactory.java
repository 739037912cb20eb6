/*
 * Supplies ApiConfig to Dagger by passing a ToastMessenger to UiModule's provideAnalytics method
 * and refusing a null result. The messenger is fetched from its provider on each request.
 */
package com.lorrezo.android.ui.di;

import config.ApiConfig;
import com.lorrezo.android.ui.ToastMessenger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideApiConfigFactory implements Factory<ApiConfig> {
    private final UiModule module;
    private final Provider<ToastMessenger> toastMessengerProvider;

    public ProvideApiConfigFactory(UiModule module, Provider<ToastMessenger> toastMessengerProvider) {
        this.module = module;
        this.toastMessengerProvider = toastMessengerProvider;
    }

    @Override
    public ApiConfig get() {
        // The messenger is looked up anew on every call, and this factory caches no ApiConfig.
        return provideApiConfig(module, toastMessengerProvider.get());
    }

    public static ProvideApiConfigFactory create(UiModule module, Provider<ToastMessenger> toastMessengerProvider) {
        return new ProvideApiConfigFactory(module, toastMessengerProvider);
    }

    public static ApiConfig provideApiConfig(UiModule module, ToastMessenger toastMessenger) {
        ApiConfig provideAnalytics = module.provideAnalytics(toastMessenger);
        // Throws NullPointerException with this message if provideAnalytics returns null.
        return Preconditions.checkNotNull(provideAnalytics, "Cannot return null from a non-@Nullable @Provides method");
    }
}
