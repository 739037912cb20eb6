package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.people.ChannelInfo;
import com.lannodex.core.channel.service.ChannelService;
import com.lannodex.core.feed.ChannelFeedApiResponse;

class LannoDexConversation$Channels$1 extends KBMAsyncTask<Void,ChannelFeedApiResponse> {
    ChannelInfo channelInfo;
    Context context;

    /**
     * Creates the channel through ChannelService and returns its feed response unchanged; no input
     * is checked here.
     */
    @Override
    protected ChannelFeedApiResponse doInBackground() {
        return ChannelService.getInstance(context).createChannel(channelInfo);
    }
}
