/*
 * Turns InboxViewModule's provideAccountLikeAdapter into a Factory for AccountLikeAdapter. get()
 * resolves the StreamRepository, ErrorListener and Analytics providers in that order, and the
 * static proxy passes them to the module, turning a null return into a NullPointerException.
 */
package com.lorrezo.android.ui.di;

import app.api.StreamRepository;
import com.lorrezo.android.ui.inbox.AccountLikeAdapter;
import analytics.Analytics;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() yields a new AccountLikeAdapter, because the module method constructs one with new on
 * every call; for that method the proxy's null check cannot fire.
 */
public final class InboxPresenterFactory implements Factory<AccountLikeAdapter> {
    private final InboxViewModule module;

    private final Provider<StreamRepository> streamRepository;

    /**
     * Forwarded to the module, which passes it as the second argument of the AccountLikeAdapter
     * constructor.
     */
    private final Provider<ErrorListener> errorListener;

    private final Provider<Analytics> analytics;

    public InboxPresenterFactory(InboxViewModule module,
                                 Provider<StreamRepository> streamRepository, Provider<ErrorListener> errorListener,
                                 Provider<Analytics> analytics) {
        this.module = module;
        this.streamRepository = streamRepository;
        this.errorListener = errorListener;
        this.analytics = analytics;
    }

    public static InboxPresenterFactory create(InboxViewModule module,
                                               Provider<StreamRepository> streamRepository, Provider<ErrorListener> errorListener,
                                               Provider<Analytics> analytics) {
        return new InboxPresenterFactory(module, streamRepository, errorListener, analytics);
    }

    public static AccountLikeAdapter proxyProvideAccountLikeAdapter(InboxViewModule instance,
                                                                    StreamRepository streamRepository, ErrorListener errorListener,
                                                                    Analytics analytics) {
        return Preconditions.checkNotNull(
                instance.provideAccountLikeAdapter(streamRepository, errorListener, analytics),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AccountLikeAdapter get() {
    	return proxyProvideAccountLikeAdapter(module, streamRepository.get(), errorListener.get(),
                analytics.get());
    }
}
