/*
 * Builds a ComposeAccountView for Dagger by taking a Context and a ChildPositionMapper from their
 * providers and passing them to ComposeModule.provideComposeView. The static helper makes that
 * call and rejects a null result, so get() and any direct caller of the helper go through the same
 * check.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.compose.ChildPositionMapper;
import com.lorrezo.android.ui.compose.ComposeAccountView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComposeAccountViewFactory implements Factory<ComposeAccountView> {
    private final ComposeModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ChildPositionMapper> mapperProvider;

    public ComposeAccountViewFactory(ComposeModule module, Provider<Context> contextProvider, Provider<ChildPositionMapper> mapperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public ComposeAccountView get() {
        // Both providers are asked again on each call, so whether the view receives a shared or a
        // fresh context and mapper depends on their own bindings.
        return provideComposeAccountView(module, contextProvider.get(), mapperProvider.get());
    }

    public static ComposeAccountViewFactory create(ComposeModule module, Provider<Context> contextProvider, Provider<ChildPositionMapper> mapperProvider) {
        return new ComposeAccountViewFactory(module, contextProvider, mapperProvider);
    }

    public static ComposeAccountView provideComposeAccountView(ComposeModule module, Context context, ChildPositionMapper mapper) {
        ComposeAccountView provideComposeView = module.provideComposeView(context, mapper);
        // A null from the module fails here with a NullPointerException carrying this message
        // instead of reaching the injection site.
        return Preconditions.checkNotNull(provideComposeView, "Cannot return null from a non-@Nullable @Provides method");
    }
}
