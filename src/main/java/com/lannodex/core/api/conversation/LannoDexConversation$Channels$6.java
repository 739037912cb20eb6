package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.channel.service.ChannelService;
import com.lannodex.core.feed.ApiResponse;

class LannoDexConversation$Channels$6 extends KBMAsyncTask<Void,ApiResponse<?>> {
    Integer channelKey;
    String userId;
    Context context;

    @Override
    protected ApiResponse<?> doInBackground() {
        // Removes the user by numeric channel key; both arguments go to ChannelService as given.
        return ChannelService.getInstance(context).removeMemberFromChannel(channelKey, userId);
    }
}
