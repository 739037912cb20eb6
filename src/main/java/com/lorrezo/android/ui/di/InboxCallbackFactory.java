package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.dao.MentionDao;
import app.dao.StreamItemDao;
import com.lorrezo.android.ui.inbox.MentionAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxCallbackFactory implements Factory<Converter<Long, Void>> {
    private final StreamItemModule module;

    private final Provider<MentionAdapter> inboxNavigator;

    private final Provider<MentionDao> networkClient;

    private final Provider<Converter<String, Void>> stringCallback;

    private final Provider<StreamItemDao> session;

    public InboxCallbackFactory(StreamItemModule module,
                                Provider<MentionAdapter> inboxNavigator,
                                Provider<MentionDao> networkClient,
                                Provider<Converter<String, Void>> stringCallback,
                                Provider<StreamItemDao> session) {
        this.module = module;
        this.inboxNavigator = inboxNavigator;
        this.networkClient = networkClient;
        this.stringCallback = stringCallback;
        this.session = session;
    }

    public static InboxCallbackFactory create(StreamItemModule module,
                                             Provider<MentionAdapter> inboxNavigator,
                                             Provider<MentionDao> networkClient,
                                             Provider<Converter<String, Void>> stringCallback,
                                             Provider<StreamItemDao> session) {
        return new InboxCallbackFactory(module, inboxNavigator, networkClient,
                stringCallback, session);
    }

    public static Converter<Long, Void> proxyProvideRepliesDialogCallback(
            StreamItemModule instance,
            MentionAdapter inboxNavigator,
            MentionDao networkClient,
            Converter<String, Void> stringCallback,
            StreamItemDao session) {
        // Order is inboxNavigator, networkClient, stringCallback, session, matching the module
        // method. A null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideRepliesDialogCallback(inboxNavigator, networkClient,
                        stringCallback, session),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Converter<Long, Void> get() {
        // All four providers are resolved again on every call.
        return proxyProvideRepliesDialogCallback(module, inboxNavigator.get(),
                networkClient.get(), stringCallback.get(), session.get());
    }
}
