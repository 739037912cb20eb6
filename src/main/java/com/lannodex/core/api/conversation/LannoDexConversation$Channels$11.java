package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.notification.MuteNotificationRequest;
import com.lannodex.core.channel.service.ChannelService;
import com.lannodex.core.feed.ApiResponse;

class LannoDexConversation$Channels$11 extends KBMAsyncTask<Void,ApiResponse<?>> {
    MuteNotificationRequest muteNotificationRequest;
    Context context;

    @Override
    protected ApiResponse<?> doInBackground() {
        // A null request returns null, not an ApiResponse, so callers have to handle both
        // outcomes.
        if(muteNotificationRequest == null) return null;
        return ChannelService.getInstance(context).updateNotificationMode(muteNotificationRequest);
    }
}
