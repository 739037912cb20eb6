/*
 * Builds a SocialAccountDropdownAdapter for Dagger by passing a Context to ComposeModule's
 * provideSelectableChannelsArrayAdapter, and rejects a null result. The context is taken from its
 * provider on each request. It shares its ComposeModule type with ComposeAccountViewFactory.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.compose.SocialAccountDropdownAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialAccountDropdownAdapterFactory implements Factory<SocialAccountDropdownAdapter> {
    private final ComposeModule module;
    private final Provider<Context> contextProvider;

    public SocialAccountDropdownAdapterFactory(ComposeModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SocialAccountDropdownAdapter get() {
        // The context is looked up on every call and the module is called again, so this factory
        // caches no adapter.
        return provideSocialAccountDropdownAdapter(module, contextProvider.get());
    }

    public static SocialAccountDropdownAdapterFactory create(ComposeModule module, Provider<Context> contextProvider) {
        return new SocialAccountDropdownAdapterFactory(module, contextProvider);
    }

    public static SocialAccountDropdownAdapter provideSocialAccountDropdownAdapter(ComposeModule module, Context context) {
        SocialAccountDropdownAdapter provideSelectableChannelsArrayAdapter = module.provideSelectableChannelsArrayAdapter(context);
        // A null adapter from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(provideSelectableChannelsArrayAdapter, "Cannot return null from a non-@Nullable @Provides method");
    }
}
