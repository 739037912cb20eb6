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

    private final Provider<AccountApi> composeSource;

    private final Provider<ErrorListener> repository;

    public ComposerFactory2(ComposeModule4 module,
                            Provider<AccountApi> composeSource, Provider<ErrorListener> repository) {
        this.module = module;
        this.composeSource = composeSource;
        this.repository = repository;
    }

    public static ComposerFactory2 create(ComposeModule4 module,
                                          Provider<AccountApi> composeSource, Provider<ErrorListener> repository) {
        return new ComposerFactory2(module, composeSource, repository);
    }

    public static DelayedTask proxyProvideComposePresenter(
            ComposeModule4 instance,
            AccountApi composeSource,
            ErrorListener repository) {
        // Null from the module is rejected with NullPointerException, so callers of get() never
        // receive null.
        return Preconditions.checkNotNull(
                instance.provideComposePresenter(composeSource, repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DelayedTask get() {
    	return proxyProvideComposePresenter(module, composeSource.get(), repository.get());
    }
}
