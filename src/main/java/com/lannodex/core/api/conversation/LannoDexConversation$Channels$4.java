package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.channel.service.ChannelService;
import com.lannodex.core.feed.ApiResponse;

class LannoDexConversation$Channels$4 extends KBMAsyncTask<Void,ApiResponse<?>> {
    Integer channelKey;
    String userId;
    Context context;

    /**
     * Adds the user by numeric channel key; both arguments go to ChannelService as given.
     */
    @Override
    protected ApiResponse<?> doInBackground() {
        return ChannelService.getInstance(context).addMemberToChannel(channelKey, userId);
    }
}
