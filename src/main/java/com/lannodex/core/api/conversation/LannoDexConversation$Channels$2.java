package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.channel.service.ChannelService;

class LannoDexConversation$Channels$2 extends KBMAsyncTask<Void,Channel> {
    String clientGroupId;
    Integer orChannelKey;
    Context context;

    @Override
    protected Channel doInBackground() {
        ChannelService service = ChannelService.getInstance(context);
        // The client group id is tried first; orChannelKey is looked up only when that lookup
        // returns null.
        Channel channel = service.getChannelByClientGroupId(clientGroupId);
        if (channel == null) return service.getChannelByKey(orChannelKey);
        return channel;
    }
}
