package com.lannodex.core.api.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.channel.service.ChannelService;
import com.lannodex.core.feed.GroupInfoUpdate;

import java.util.HashMap;

class LannoDexConversation$Channels$9 extends KBMAsyncTask<Void,Boolean> {
    HashMap metadata;
    Integer channelKey;
    Context context;

    @Override
    protected Boolean doInBackground() {
        // Needs a nonzero key and a metadata map; otherwise false without a request.
        if(channelKey == null || channelKey == 0 || metadata == null) return  false;
        GroupInfoUpdate info = new GroupInfoUpdate(channelKey);
        // Only metadata is set on this update; name and image are left unset.
        info.setMetadata(metadata);
        String response = ChannelService.getInstance(context).updateChannel(info);
        // True only for the exact response "success".
        return !TextUtils.isEmpty(response) && "success".equals(response);
    }
}
