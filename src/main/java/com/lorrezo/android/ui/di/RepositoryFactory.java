package com.lorrezo.android.ui.di;

import android.content.Context;

import app.api.SettingsStore;
import app.api.UserApi;
import com.lorrezo.android.ui.LoginPresenter;
import com.lorrezo.android.ui.ToastMessenger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import errors.ErrorListener;

/**
 * Provides ErrorListener from UiModule.provideDataManager. That method takes a ToastMessenger, a
 * Context, a SettingsStore, a UserApi and the presenter's members injector.
 */
public final class RepositoryFactory implements Factory<ErrorListener> {
    private final UiModule module;

    private final Provider<ToastMessenger> appSettings;

    private final Provider<Context> context;

    private final Provider<SettingsStore> configStore;

    private final Provider<UserApi> preferences;

    private final Provider<MembersInjector<LoginPresenter>> analyticsInjector;

    public RepositoryFactory(UiModule module,
                             Provider<ToastMessenger> appSettings, Provider<Context> context,
                             Provider<SettingsStore> configStore, Provider<UserApi> preferences,
                             Provider<MembersInjector<LoginPresenter>> analyticsInjector) {
        this.module = module;
        this.appSettings = appSettings;
        this.context = context;
        this.configStore = configStore;
        this.preferences = preferences;
        this.analyticsInjector = analyticsInjector;
    }

    public static RepositoryFactory create(UiModule module,
                                              Provider<ToastMessenger> appSettings, Provider<Context> context,
                                              Provider<SettingsStore> configStore, Provider<UserApi> preferences,
                                              Provider<MembersInjector<LoginPresenter>> analyticsInjector) {
        return new RepositoryFactory(module, appSettings, context, configStore,
                preferences, analyticsInjector);
    }

    /**
     * Arguments go in the order appSettings, context, configStore, preferences, analyticsInjector, matching the
     * module method. A null result throws NullPointerException.
     */
    public static ErrorListener proxyProvideDataManager(UiModule instance,
                                                              ToastMessenger appSettings, Context context, SettingsStore configStore,
                                                              UserApi preferences,
                                                              MembersInjector<LoginPresenter> analyticsInjector) {
        return Preconditions.checkNotNull(
                instance.provideDataManager(appSettings, context, configStore,
                        preferences, analyticsInjector),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ErrorListener get() {
        // All five providers are resolved on every call, before the module method runs.
        return proxyProvideDataManager(module, appSettings.get(), context.get(),
                configStore.get(), preferences.get(), analyticsInjector.get());
    }
}
