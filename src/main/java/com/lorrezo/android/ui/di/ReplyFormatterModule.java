/*
 * Binds AccountAdapter to a new instance around the injected DisplayResolver; no scope is set, so
 * each request builds another one.
 */
package com.lorrezo.android.ui.di;

import app.accounts.AccountAdapter;

import com.lorrezo.android.ui.util.DisplayResolver;

import dagger.Module;
import dagger.Provides;

@Module
public class ReplyFormatterModule {

    @Provides
    AccountAdapter provideReplyFormatter(DisplayResolver displayResolver) {
        return new AccountAdapter(displayResolver);
    }

}
