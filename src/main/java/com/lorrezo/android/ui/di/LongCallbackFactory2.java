package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the Converter<Long, Void> that InboxActionModule.provideUnblockCallback
 * returns. It resolves its repository and error listener on each get().
 */
public final class LongCallbackFactory2 implements Factory<Converter<Long, Void>> {
    private final InboxActionModule module;
    private final Provider<StreamRepository> dataProvider;
    private final Provider<ErrorListener> busProvider;

    public LongCallbackFactory2(InboxActionModule module, Provider<StreamRepository> dataProvider, Provider<ErrorListener> busProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
        this.busProvider = busProvider;
    }

    @Override
    public Converter<Long, Void> get() {
        // The provider fields are read on every call, so unscoped dependencies are new each time.
        return provideCallback(module, dataProvider.get(), busProvider.get());
    }

    public static LongCallbackFactory2 create(InboxActionModule module, Provider<StreamRepository> dataProvider, Provider<ErrorListener> busProvider) {
        return new LongCallbackFactory2(module, dataProvider, busProvider);
    }

    /**
     * A null from provideUnblockCallback throws a NullPointerException carrying this message.
     */
    public static Converter<Long, Void> provideCallback(InboxActionModule instance, StreamRepository data, ErrorListener bus) {
        return Preconditions.checkNotNull(instance.provideUnblockCallback(data, bus), "Cannot return null from a non-@Nullable @Provides method");
    }
}
