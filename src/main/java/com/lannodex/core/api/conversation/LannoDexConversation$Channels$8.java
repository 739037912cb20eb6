package com.lannodex.core.api.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.channel.service.ChannelService;
import com.lannodex.core.feed.GroupInfoUpdate;

class LannoDexConversation$Channels$8 extends KBMAsyncTask<Void,Boolean> {
    Integer channelKey;
    String newChannelName;
    String newRemoteImageUrl;
    Context context;

    @Override
    protected Boolean doInBackground() {
        // A null or 0 key returns false without sending an update.
        if(channelKey == null || channelKey == 0) return  false;
        GroupInfoUpdate info = new GroupInfoUpdate(channelKey);
        // Name and image URL are set as given, even when null.
        info.setNewName(newChannelName);
        info.setImageUrl(newRemoteImageUrl);
        String response = ChannelService.getInstance(context).updateChannel(info);
        // True only for the exact response "success".
        return !TextUtils.isEmpty(response) && "success".equals(response);
    }
}
