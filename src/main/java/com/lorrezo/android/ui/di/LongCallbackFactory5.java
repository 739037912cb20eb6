/*
 * Wraps InboxActionModule's interaction-history method as a Factory for Converter<Long, Void>.
 * get() resolves the single StreamRepository provider, and the static proxy forwards it to the
 * module and rejects a null return with NullPointerException. The factory holds no other state.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Converter<Long, Void> from InboxActionModule.provideInteractionHistoryCallback. A
 * StreamRepository is its only dependency.
 */
public final class LongCallbackFactory5 implements Factory<Converter<Long, Void>> {
    private final InboxActionModule module;

    /**
     * Resolved again on every get(); the factory keeps no repository or converter between calls.
     */
    private final Provider<StreamRepository> streamRepository;

    public LongCallbackFactory5(InboxActionModule module,
                                Provider<StreamRepository> streamRepository) {
        this.module = module;
        this.streamRepository = streamRepository;
    }

    public static LongCallbackFactory5 create(InboxActionModule module,
                                              Provider<StreamRepository> streamRepository) {
        return new LongCallbackFactory5(module, streamRepository);
    }

    public static Converter<Long, Void> proxyProvideInteractionHistoryCallback(
            InboxActionModule instance,
            StreamRepository streamRepository) {
        // Uses the same message as the other factories here, so a null from any module method
        // reads the same in a stack trace.
        return Preconditions.checkNotNull(
                instance.provideInteractionHistoryCallback(streamRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Converter<Long, Void> get() {
    	return proxyProvideInteractionHistoryCallback(module, streamRepository.get());
    }
}
