/*
 * Produces the replies-dialog Converter<Long, Void> from StreamItemModule through the Factory
 * interface. Four providers are stored at construction. get() resolves them in the order
 * mentionAdapter, mentionDao, webViewStarter, streamItemDao and hands the values to the static
 * proxy, which calls the module and rejects a null result. Nothing is cached between calls.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.dao.MentionDao;
import app.dao.StreamItemDao;
import com.lorrezo.android.ui.inbox.MentionAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * DateCallbackFactory and LongCallbackFactory5 produce this same Converter<Long, Void> type; which
 * one a consumer receives is decided where the graph wires these factories, not here.
 */
public final class InboxCallbackFactory implements Factory<Converter<Long, Void>> {
    private final StreamItemModule module;

    private final Provider<MentionAdapter> mentionAdapter;

    private final Provider<MentionDao> mentionDao;

    /**
     * Has the Converter<String, Void> shape that WebViewStarterModule provides under a name, but
     * this field carries no qualifier, so the binding it receives is whatever provider the caller
     * of create() passes.
     */
    private final Provider<Converter<String, Void>> webViewStarter;

    private final Provider<StreamItemDao> streamItemDao;

    public InboxCallbackFactory(StreamItemModule module,
                                Provider<MentionAdapter> mentionAdapter,
                                Provider<MentionDao> mentionDao,
                                Provider<Converter<String, Void>> webViewStarter,
                                Provider<StreamItemDao> streamItemDao) {
        this.module = module;
        this.mentionAdapter = mentionAdapter;
        this.mentionDao = mentionDao;
        this.webViewStarter = webViewStarter;
        this.streamItemDao = streamItemDao;
    }

    public static InboxCallbackFactory create(StreamItemModule module,
                                             Provider<MentionAdapter> mentionAdapter,
                                             Provider<MentionDao> mentionDao,
                                             Provider<Converter<String, Void>> webViewStarter,
                                             Provider<StreamItemDao> streamItemDao) {
        return new InboxCallbackFactory(module, mentionAdapter, mentionDao,
                webViewStarter, streamItemDao);
    }

    public static Converter<Long, Void> proxyProvideRepliesDialogCallback(
            StreamItemModule instance,
            MentionAdapter mentionAdapter,
            MentionDao mentionDao,
            Converter<String, Void> webViewStarter,
            StreamItemDao streamItemDao) {
        // Order is mentionAdapter, mentionDao, webViewStarter, streamItemDao, matching the module
        // method. A null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideRepliesDialogCallback(mentionAdapter, mentionDao,
                        webViewStarter, streamItemDao),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Converter<Long, Void> get() {
        return proxyProvideRepliesDialogCallback(module, mentionAdapter.get(),
                mentionDao.get(), webViewStarter.get(), streamItemDao.get());
    }
}
