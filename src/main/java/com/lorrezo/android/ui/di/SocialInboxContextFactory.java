/*
 * Supplies a SocialInboxContextParcel from StreamItemModule's provideSocialInboxContext, which
 * takes no arguments, and rejects a null result with a NullPointerException. It uses the same
 * module type as ProvideInboxFactory and ProvideOnClickListenerFactory.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.parcel.dto.SocialInboxContextParcel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocialInboxContextFactory implements Factory<SocialInboxContextParcel> {
    private final StreamItemModule module;

    public SocialInboxContextFactory(StreamItemModule module) {
        this.module = module;
    }

    @Override
    public SocialInboxContextParcel get() {
        // Each request calls the module again; the factory holds nothing but the module reference.
        return provideSocialInboxContext(module);
    }

    public static SocialInboxContextFactory create(StreamItemModule module) {
        return new SocialInboxContextFactory(module);
    }

    public static SocialInboxContextParcel provideSocialInboxContext(StreamItemModule streamItemModule) {
        SocialInboxContextParcel provideSocialInboxContext = streamItemModule.provideSocialInboxContext();
        return Preconditions.checkNotNull(provideSocialInboxContext, "Cannot return null from a non-@Nullable @Provides method");
    }
}
