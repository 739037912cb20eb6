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

    private final Provider<StreamItemDao> session;

    private final Provider<CompanyCampaignStore> tracker;

    public InboxAdapterFactory3(InboxModule module,
                                Provider<StreamItemDao> session, Provider<CompanyCampaignStore> tracker) {
        this.module = module;
        this.session = session;
        this.tracker = tracker;
    }

    public static InboxAdapterFactory3 create(InboxModule module,
                                              Provider<StreamItemDao> session, Provider<CompanyCampaignStore> tracker) {
        return new InboxAdapterFactory3(module, session, tracker);
    }

    public static InboxCallbacks proxyProvideInboxModel(InboxModule instance,
                                                      StreamItemDao session, CompanyCampaignStore tracker) {
        // A null result from the module becomes NullPointerException rather than an injected null.
        return Preconditions.checkNotNull(instance.provideInboxModel(session, tracker),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public InboxCallbacks get() {
    	return proxyProvideInboxModel(module, session.get(), tracker.get());
    }
}
