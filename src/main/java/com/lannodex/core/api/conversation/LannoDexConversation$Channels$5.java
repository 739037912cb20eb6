package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.channel.service.ChannelService;
import com.lannodex.core.feed.ApiResponse;

class LannoDexConversation$Channels$5 extends KBMAsyncTask<Void,ApiResponse<?>> {
    String clientGroupId;
    String userId;
    Context context;

    @Override
    protected ApiResponse<?> doInBackground() {
        // Adds the user to the channel found by its client group id; arguments are passed
        // unchecked.
        return ChannelService.getInstance(context).addMemberToChannelByClientGroupId(clientGroupId, userId);
    }
}
