/*
 * Supplies a Converter<Long, Void> from InboxActionModule's provideReleaseCallback, which takes no
 * dependencies, and rejects a null result. It yields the same type as ProvideLongCallbackFactory
 * but from a different module method.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLongCallbackFactory2 implements Factory<Converter<Long, Void>> {
    private final InboxActionModule module;

    public ProvideLongCallbackFactory2(InboxActionModule module) {
        this.module = module;
    }

    @Override
    public Converter<Long, Void> get() {
        return provideLongCallback2(module);
    }

    public static ProvideLongCallbackFactory2 create(InboxActionModule module) {
        return new ProvideLongCallbackFactory2(module);
    }

    public static Converter<Long, Void> provideLongCallback2(InboxActionModule module) {
        Converter<Long, Void> provideReleaseCallback = module.provideReleaseCallback();
        // A null from provideReleaseCallback fails here with a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(provideReleaseCallback, "Cannot return null from a non-@Nullable @Provides method");
    }
}
