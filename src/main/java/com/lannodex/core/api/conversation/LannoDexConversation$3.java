package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.channel.service.ChannelService;

import java.util.List;

class LannoDexConversation$3 extends KBMAsyncTask<Void,List<Message>> {
    Long endTime;
    Integer channelKey;
    Context context;

    /**
     * Lists messages up to endTime, optionally for one channel; the search string and start time
     * are always null.
     */
    @Override
    protected List<Message> doInBackground() {
        Channel channel = null;
        // A null channelKey leaves channel null, so MessageListTask receives no channel.
        if(channelKey != null){
            channel = ChannelService.getInstance(context).getChannel(channelKey);
        }
        return new MessageListTask(context, null,
                null, channel,
                null, endTime,
                null, true).doInBackground();
    }
}
