package com.lannodex.core.api.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.account.user.UserService;
import com.lannodex.core.feed.ApiResponse;

class LannoDexConversation$Contacts$3 extends KBMAsyncTask<Void,ApiResponse<?>>  {
    boolean block;
    String userId;
    Context context;

    @Override
    protected ApiResponse<?> doInBackground() {
        // A null or empty userId returns null; the block flag, true or false, is passed through
        // unchanged.
        if(TextUtils.isEmpty(userId)) return  null;
        return UserService.getInstance(context).setUserBlocked(userId, block);
    }
}
