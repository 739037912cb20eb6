/*
 * Produces a ComposeMenuView for Dagger from ComposeModule4's provideComposeAttachments, feeding
 * it a Context and a StringResources pulled from their providers on each request. The static
 * helper holds the module call and its null check; get() only supplies the arguments.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.compose.ComposeMenuView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComposeMenuViewFactory implements Factory<ComposeMenuView> {
    /**
     * The module instance whose method actually builds the view; apart from the two providers, the
     * factory keeps no other state.
     */
    private final ComposeModule4 module;
    private final Provider<Context> contextProvider;
    private final Provider<StringResources> stringResourcesProvider;

    public ComposeMenuViewFactory(ComposeModule4 module, Provider<Context> contextProvider, Provider<StringResources> stringResourcesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.stringResourcesProvider = stringResourcesProvider;
    }

    @Override
    public ComposeMenuView get() {
        return provideComposeMenuView(module, contextProvider.get(), stringResourcesProvider.get());
    }

    public static ComposeMenuViewFactory create(ComposeModule4 module, Provider<Context> contextProvider, Provider<StringResources> stringResourcesProvider) {
        return new ComposeMenuViewFactory(module, contextProvider, stringResourcesProvider);
    }

    public static ComposeMenuView provideComposeMenuView(ComposeModule4 module, Context context, StringResources stringResources) {
        ComposeMenuView provideComposeAttachments = module.provideComposeAttachments(context, stringResources);
        // A null view from the module throws NullPointerException with this message rather than
        // being injected.
        return Preconditions.checkNotNull(provideComposeAttachments, "Cannot return null from a non-@Nullable @Provides method");
    }
}
