package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.channel.service.ChannelService;

import java.util.List;

class LannoDexConversation$Channels$3 extends KBMAsyncTask<Void,List<Channel>> {
    Context context;

    /**
     * Returns whatever ChannelService.getChannelList gives, with no filtering or sorting here.
     */
    @Override
    protected List<Channel> doInBackground() {
        return ChannelService.getInstance(context).getChannelList();
    }
}
