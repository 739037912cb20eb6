package com.lannodex.core.api.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.channel.service.ChannelService;

class LannoDexConversation$Channels$10 extends KBMAsyncTask<Void,Boolean> {
    Integer channelKey;
    String userId;
    boolean makeAdmin;
    Context context;

    @Override
    protected Boolean doInBackground() {
        // A null or 0 key, or a null or empty userId, returns false before any call.
        if(channelKey == null || channelKey == 0 || TextUtils.isEmpty(userId)) return  false;
        // The role is sent as 1 for admin and 0 otherwise.
        return ChannelService.getInstance(context).updateMemberRole(channelKey, userId, makeAdmin ? 1 : 0);
    }
}
