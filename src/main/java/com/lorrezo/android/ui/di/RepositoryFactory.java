/*
 * Adapts UiModule's provideDataManager to the Factory interface, yielding an ErrorListener. The
 * constructor stores five providers without resolving any, one of them for a
 * MembersInjector<LoginPresenter>. get() resolves them in field declaration order, and the static
 * proxy forwards the values to the module and checks the result for null.
 */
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

    /**
     * Provider fields are stored unchecked; a null provider shows up only when get() calls it, as
     * a NullPointerException.
     */
    private final Provider<ToastMessenger> toastMessenger;

    private final Provider<Context> context;

    private final Provider<SettingsStore> configStore;

    private final Provider<UserApi> userApi;

    /**
     * Supplies a MembersInjector rather than a LoginPresenter, so the module receives a way to
     * inject fields into a LoginPresenter instance, not a ready presenter.
     */
    private final Provider<MembersInjector<LoginPresenter>> loginPresenterInjector;

    public RepositoryFactory(UiModule module,
                             Provider<ToastMessenger> toastMessenger, Provider<Context> context,
                             Provider<SettingsStore> configStore, Provider<UserApi> userApi,
                             Provider<MembersInjector<LoginPresenter>> loginPresenterInjector) {
        this.module = module;
        this.toastMessenger = toastMessenger;
        this.context = context;
        this.configStore = configStore;
        this.userApi = userApi;
        this.loginPresenterInjector = loginPresenterInjector;
    }

    /**
     * Static twin of the constructor, taking the same six arguments in the same order.
     */
    public static RepositoryFactory create(UiModule module,
                                              Provider<ToastMessenger> toastMessenger, Provider<Context> context,
                                              Provider<SettingsStore> configStore, Provider<UserApi> userApi,
                                              Provider<MembersInjector<LoginPresenter>> loginPresenterInjector) {
        return new RepositoryFactory(module, toastMessenger, context, configStore,
                userApi, loginPresenterInjector);
    }

    /**
     * Arguments go in the order toastMessenger, context, configStore, userApi, loginPresenterInjector, matching the
     * module method. A null result throws NullPointerException.
     */
    public static ErrorListener proxyProvideDataManager(UiModule instance,
                                                              ToastMessenger toastMessenger, Context context, SettingsStore configStore,
                                                              UserApi userApi,
                                                              MembersInjector<LoginPresenter> loginPresenterInjector) {
        // Only the module's return value is checked; any of the five arguments can reach the
        // module as null if its provider returns null.
        return Preconditions.checkNotNull(
                instance.provideDataManager(toastMessenger, context, configStore,
                        userApi, loginPresenterInjector),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * If an earlier provider throws, for example context, then configStore, userApi and
     * loginPresenterInjector are never resolved and the module is not called.
     */
    @Override
    public ErrorListener get() {
        // All five providers are resolved on every call, before the module method runs.
        return proxyProvideDataManager(module, toastMessenger.get(), context.get(),
                configStore.get(), userApi.get(), loginPresenterInjector.get());
    }
}
