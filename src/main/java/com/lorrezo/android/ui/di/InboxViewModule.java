package com.lorrezo.android.ui.di;

import app.api.StreamRepository;
import com.lorrezo.android.ui.inbox.AccountLikeAdapter;
import dagger.Module;
import dagger.Provides;
import errors.ErrorListener;
import analytics.Analytics;

/**
 * Pulls in StreamItemModule so the bindings this module's methods need can come from there.
 */
@Module(includes = {StreamItemModule.class})
public class InboxViewModule {

    // Unscoped, so every injection of AccountLikeAdapter gets a newly built adapter.
    @Provides
    AccountLikeAdapter provideAccountLikeAdapter(
            StreamRepository dataManager,
            ErrorListener uiUtils,
            Analytics analyticsServer
    ) {
        return new AccountLikeAdapter(dataManager, uiUtils, analyticsServer);
    }
}
