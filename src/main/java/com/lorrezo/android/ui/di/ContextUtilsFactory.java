/*
 * Exposes UiModule's device-info method as a Factory with a single dependency. get() asks the
 * Context provider and passes the Context to the static proxy, which returns the module's
 * MediaHelper or throws NullPointerException when the module gives null.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.util.MediaHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies MediaHelper from UiModule.provideDeviceInfo. Its only input is a Context, resolved
 * again on each get().
 */
public final class ContextUtilsFactory implements Factory<MediaHelper> {
    private final UiModule module;

    private final Provider<Context> context;

    public ContextUtilsFactory(UiModule module,
                               Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    public static ContextUtilsFactory create(UiModule module,
                                             Provider<Context> context) {
        return new ContextUtilsFactory(module, context);
    }

    public static MediaHelper proxyProvideDeviceInfo(UiModule instance,
                                               Context context) {
        // Only the return value is checked; a null Context from the provider reaches the module
        // unchanged.
        return Preconditions.checkNotNull(instance.provideDeviceInfo(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MediaHelper get() {
        return proxyProvideDeviceInfo(module, context.get());
    }
}
