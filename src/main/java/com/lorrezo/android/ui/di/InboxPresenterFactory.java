package com.lorrezo.android.ui.di;

import app.api.StreamRepository;
import com.lorrezo.android.ui.inbox.AccountLikeAdapter;
import analytics.Analytics;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AccountLikeAdapter from InboxViewModule.provideAccountLikeAdapter. That method
 * constructs a new adapter per call, so two get() calls return two distinct adapters.
 */
public final class InboxPresenterFactory implements Factory<AccountLikeAdapter> {
    private final InboxViewModule module;

    private final Provider<StreamRepository> apiClient;

    private final Provider<ErrorListener> repository;

    private final Provider<Analytics> inboxData;

    public InboxPresenterFactory(InboxViewModule module,
                                 Provider<StreamRepository> apiClient, Provider<ErrorListener> repository,
                                 Provider<Analytics> inboxData) {
        this.module = module;
        this.apiClient = apiClient;
        this.repository = repository;
        this.inboxData = inboxData;
    }

    public static InboxPresenterFactory create(InboxViewModule module,
                                               Provider<StreamRepository> apiClient, Provider<ErrorListener> repository,
                                               Provider<Analytics> inboxData) {
        return new InboxPresenterFactory(module, apiClient, repository, inboxData);
    }

    public static AccountLikeAdapter proxyProvideAccountLikeAdapter(InboxViewModule instance,
                                                                    StreamRepository apiClient, ErrorListener repository,
                                                                    Analytics inboxData) {
        // Values go in the order StreamRepository, ErrorListener, Analytics, matching the module
        // method and the adapter constructor. A null result becomes NullPointerException.
        return Preconditions.checkNotNull(
                instance.provideAccountLikeAdapter(apiClient, repository, inboxData),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AccountLikeAdapter get() {
    	return proxyProvideAccountLikeAdapter(module, apiClient.get(), repository.get(),
                inboxData.get());
    }
}
