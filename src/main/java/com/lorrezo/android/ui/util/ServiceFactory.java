/*
 * Dagger factory that creates a new FontLoader from the ApiConfig provider on each get call.
 * newInstance builds one directly from a given config.
 */
package com.lorrezo.android.ui.util;

import config.ApiConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<FontLoader> {
    private final Provider<ApiConfig> provider;

    public ServiceFactory(Provider<ApiConfig> provider) {
        this.provider = provider;
    }

    public static ServiceFactory create(Provider<ApiConfig> provider) {
        return new ServiceFactory(provider);
    }

    public static FontLoader newInstance(ApiConfig apiConfig) {
        return new FontLoader(apiConfig);
    }

    @Override
    public FontLoader get() {
        return newInstance(this.provider.get());
    }
}
