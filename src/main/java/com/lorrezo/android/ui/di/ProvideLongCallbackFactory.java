/*
 * Produces a Converter<Long, Void> by passing a StreamRepository, an ErrorListener, a UserApi and
 * a StreamItemTopicDao to InboxActionModule's provideOpenCallback; all four are fetched from their
 * providers on each request. Its result has the same type as each of the seventeen callbacks
 * InboxItemActionsFactory takes. Like the other factories here, it refuses a null result from the
 * module.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.StreamRepository;
import app.api.UserApi;
import app.dao.StreamItemTopicDao;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLongCallbackFactory implements Factory<Converter<Long, Void>> {
    /**
     * The same InboxActionModule type that InboxItemActionsFactory and ProvideLongCallbackFactory2
     * call into.
     */
    private final InboxActionModule module;
    private final Provider<StreamRepository> streamRepositoryProvider;
    private final Provider<ErrorListener> errorListenerProvider;
    private final Provider<UserApi> userApiProvider;
    private final Provider<StreamItemTopicDao> streamItemTopicDaoProvider;

    public ProvideLongCallbackFactory(InboxActionModule module, Provider<StreamRepository> streamRepositoryProvider, Provider<ErrorListener> errorListenerProvider, Provider<UserApi> userApiProvider, Provider<StreamItemTopicDao> streamItemTopicDaoProvider) {
        this.module = module;
        this.streamRepositoryProvider = streamRepositoryProvider;
        this.errorListenerProvider = errorListenerProvider;
        this.userApiProvider = userApiProvider;
        this.streamItemTopicDaoProvider = streamItemTopicDaoProvider;
    }

    @Override
    public Converter<Long, Void> get() {
        // The four dependencies resolve left to right and are forwarded unchanged; the factory
        // keeps no converter between calls.
        return provideLongCallback(module, streamRepositoryProvider.get(), errorListenerProvider.get(), userApiProvider.get(), streamItemTopicDaoProvider.get());
    }

    public static ProvideLongCallbackFactory create(InboxActionModule module, Provider<StreamRepository> streamRepositoryProvider, Provider<ErrorListener> errorListenerProvider, Provider<UserApi> userApiProvider, Provider<StreamItemTopicDao> streamItemTopicDaoProvider) {
        return new ProvideLongCallbackFactory(module, streamRepositoryProvider, errorListenerProvider, userApiProvider, streamItemTopicDaoProvider);
    }

    public static Converter<Long, Void> provideLongCallback(InboxActionModule module, StreamRepository streamRepository, ErrorListener errorListener, UserApi userApi, StreamItemTopicDao streamItemTopicDao) {
        Converter<Long, Void> provideOpenCallback = module.provideOpenCallback(streamRepository, errorListener, userApi, streamItemTopicDao);
        // Throws NullPointerException with this message if provideOpenCallback returns null.
        return Preconditions.checkNotNull(provideOpenCallback, "Cannot return null from a non-@Nullable @Provides method");
    }
}
