/*
 * Dagger module that keeps an activity and builds a MentionListAdapter from that activity's layout
 * inflater whenever the adapter is requested.
 */
package com.lorrezo.android.ui.compose;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class ComposeModule {

    private Activity activity;

    public ComposeModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    MentionListAdapter provideMentionListAdapter() {
        return new MentionListAdapter(activity.getLayoutInflater());
    }
}
