/*
 * Bridges InboxModule's model method into a Factory for InboxCallbacks. The constructor keeps a
 * StreamItemDao provider and a CompanyCampaignStore provider. get() resolves them in that order,
 * the static proxy forwards the two values to the module, and a null from the module becomes a
 * NullPointerException. Each get() repeats the whole path, so whether callers share one
 * InboxCallbacks depends on the module and its providers, not on this class.
 */
package com.lorrezo.android.ui.di;

import app.api.CompanyCampaignStore;
import app.dao.StreamItemDao;
import com.lorrezo.android.ui.inbox.InboxCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies InboxCallbacks, which SocialInboxPresenterFactory consumes, through
 * InboxModule.provideInboxModel. It is built from a StreamItemDao and a
 * CompanyCampaignStore.
 */
public final class InboxAdapterFactory3 implements Factory<InboxCallbacks> {
    private final InboxModule module;

    /**
     * Fetched lazily inside get(), never in the constructor.
     */
    private final Provider<StreamItemDao> streamItemDao;

    private final Provider<CompanyCampaignStore> companyCampaignStore;

    public InboxAdapterFactory3(InboxModule module,
                                Provider<StreamItemDao> streamItemDao, Provider<CompanyCampaignStore> companyCampaignStore) {
        this.module = module;
        this.streamItemDao = streamItemDao;
        this.companyCampaignStore = companyCampaignStore;
    }

    public static InboxAdapterFactory3 create(InboxModule module,
                                              Provider<StreamItemDao> streamItemDao, Provider<CompanyCampaignStore> companyCampaignStore) {
        return new InboxAdapterFactory3(module, streamItemDao, companyCampaignStore);
    }

    public static InboxCallbacks proxyProvideInboxModel(InboxModule instance,
                                                      StreamItemDao streamItemDao, CompanyCampaignStore companyCampaignStore) {
        return Preconditions.checkNotNull(instance.provideInboxModel(streamItemDao, companyCampaignStore),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public InboxCallbacks get() {
    	return proxyProvideInboxModel(module, streamItemDao.get(), companyCampaignStore.get());
    }
}
