/*
 * Supplies a MentionAdapter from StreamItemModule's provideInboxAdapter, which takes no
 * dependencies, and fails with a NullPointerException if that method returns null.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.inbox.MentionAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideInboxFactory implements Factory<MentionAdapter> {
    private final StreamItemModule module;

    public ProvideInboxFactory(StreamItemModule module) {
        this.module = module;
    }

    @Override
    public MentionAdapter get() {
        // Calls the module on each request and keeps no adapter of its own.
        return provideInbox(module);
    }

    public static ProvideInboxFactory create(StreamItemModule module) {
        return new ProvideInboxFactory(module);
    }

    public static MentionAdapter provideInbox(StreamItemModule module) {
        MentionAdapter provideInboxAdapter = module.provideInboxAdapter();
        return Preconditions.checkNotNull(provideInboxAdapter, "Cannot return null from a non-@Nullable @Provides method");
    }
}
