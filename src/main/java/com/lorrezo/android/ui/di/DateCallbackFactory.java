/*
 * Adapts InboxActionModule's label-callback method to the Factory interface. Construction stores
 * the module and two providers without resolving them. get() fetches the StreamRepository and then
 * the Navigator, forwards both through the static proxy and returns the Converter the module
 * builds.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;
import com.lorrezo.android.ui.util.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Converter<Long, Void> from InboxActionModule.provideLabelCallback, built from a
 * StreamRepository and a Navigator.
 */
public final class DateCallbackFactory implements Factory<Converter<Long, Void>> {
    private final InboxActionModule module;

    /**
     * Provider, not an instance: resolution waits until get() and happens again on every call.
     */
    private final Provider<StreamRepository> streamRepository;

    private final Provider<Navigator> navigator;

    public DateCallbackFactory(InboxActionModule module,
                               Provider<StreamRepository> streamRepository, Provider<Navigator> navigator) {
        this.module = module;
        this.streamRepository = streamRepository;
        this.navigator = navigator;
    }

    public static DateCallbackFactory create(InboxActionModule module,
                                             Provider<StreamRepository> streamRepository, Provider<Navigator> navigator) {
        return new DateCallbackFactory(module, streamRepository, navigator);
    }

    public static Converter<Long, Void> proxyProvideLabelCallback(InboxActionModule instance,
                                                       StreamRepository streamRepository, Navigator navigator) {
        // A null Converter from the module becomes a NullPointerException with this message
        // instead of a null binding.
        return Preconditions.checkNotNull(
                instance.provideLabelCallback(streamRepository, navigator),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Converter<Long, Void> get() {
        // The Navigator is asked for only after the repository provider returns.
        return proxyProvideLabelCallback(module, streamRepository.get(), navigator.get());
    }
}
