/*
 * Turns ComposeModule4's presenter method into a Factory the object graph can call. The
 * constructor stores the module and two providers; get() resolves accountApi and then
 * errorListener and passes them through the static proxy. The proxy returns the module's result or
 * throws NullPointerException if it is null.
 */
package com.lorrezo.android.ui.di;

import app.api.AccountApi;
import com.lorrezo.android.ui.compose.DelayedTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import errors.ErrorListener;

/**
 * Supplies DelayedTask through ComposeModule4.provideComposePresenter, built from an AccountApi
 * and an ErrorListener.
 */
public final class ComposerFactory2 implements Factory<DelayedTask> {
    private final ComposeModule4 module;

    /**
     * Kept as a Provider so an AccountApi is fetched only when get() runs, not when the factory is
     * built.
     */
    private final Provider<AccountApi> accountApi;

    private final Provider<ErrorListener> errorListener;

    public ComposerFactory2(ComposeModule4 module,
                            Provider<AccountApi> accountApi, Provider<ErrorListener> errorListener) {
        this.module = module;
        this.accountApi = accountApi;
        this.errorListener = errorListener;
    }

    public static ComposerFactory2 create(ComposeModule4 module,
                                          Provider<AccountApi> accountApi, Provider<ErrorListener> errorListener) {
        return new ComposerFactory2(module, accountApi, errorListener);
    }

    public static DelayedTask proxyProvideComposePresenter(
            ComposeModule4 instance,
            AccountApi accountApi,
            ErrorListener errorListener) {
        return Preconditions.checkNotNull(
                instance.provideComposePresenter(accountApi, errorListener),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DelayedTask get() {
    	// No result is kept; a second get() calls provideComposePresenter again.
    	return proxyProvideComposePresenter(module, accountApi.get(), errorListener.get());
    }
}
