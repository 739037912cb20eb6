package com.lorrezo.android.ui.di;

import android.content.Context;

import app.api.SettingsStore;
import app.api.UserApi;
import com.lorrezo.android.ui.ToastMessenger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import errors.ErrorListener;

/**
 * Provides ErrorListener from UiModule.provideDataManager. That method takes a ToastMessenger, a
 * Context, a SettingsStore and a UserApi.
 */
public final class RepositoryFactory implements Factory<ErrorListener> {
    private final UiModule module;

    private final Provider<ToastMessenger> appSettings;

    private final Provider<Context> context;

    private final Provider<SettingsStore> configStore;

    private final Provider<UserApi> preferences;

    public RepositoryFactory(UiModule module,
                             Provider<ToastMessenger> appSettings, Provider<Context> context,
                             Provider<SettingsStore> configStore, Provider<UserApi> preferences) {
        this.module = module;
        this.appSettings = appSettings;
        this.context = context;
        this.configStore = configStore;
        this.preferences = preferences;
    }

    public static RepositoryFactory create(UiModule module,
                                              Provider<ToastMessenger> appSettings, Provider<Context> context,
                                              Provider<SettingsStore> configStore, Provider<UserApi> preferences) {
        return new RepositoryFactory(module, appSettings, context, configStore,
                preferences);
    }

    /**
     * Arguments go in the order appSettings, context, configStore, preferences, matching the
     * module method. A null result throws NullPointerException.
     */
    public static ErrorListener proxyProvideDataManager(UiModule instance,
                                                              ToastMessenger appSettings, Context context, SettingsStore configStore,
                                                              UserApi preferences) {
        return Preconditions.checkNotNull(
                instance.provideDataManager(appSettings, context, configStore,
                        preferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ErrorListener get() {
        // All four providers are resolved on every call, before the module method runs.
        return proxyProvideDataManager(module, appSettings.get(), context.get(),
                configStore.get(), preferences.get());
    }
}
