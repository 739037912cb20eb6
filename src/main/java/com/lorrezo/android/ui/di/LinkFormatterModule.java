/*
 * Binds AccountListAdapter, created with new around the injected DisplayResolver; with no scope,
 * each request gets its own adapter.
 */
package com.lorrezo.android.ui.di;

import app.accounts.AccountListAdapter;

import com.lorrezo.android.ui.util.DisplayResolver;

import dagger.Module;
import dagger.Provides;

@Module
public class LinkFormatterModule {

    @Provides
    AccountListAdapter provideLinkFormatter(DisplayResolver displayResolver) {
        return new AccountListAdapter(displayResolver);
    }

}
