package com.lannodex.core.api.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.account.user.UserService;
import com.lannodex.core.feed.ApiResponse;

class LannoDexConversation$Contacts$4 extends KBMAsyncTask<Void,ApiResponse<?>>  {
    Long notificationAfterTime;
    String userId;
    Context context;

    @Override
    protected ApiResponse<?>  doInBackground() {
        // Both userId and notificationAfterTime are required; if either is missing, the result is
        // null rather than a response.
        if(TextUtils.isEmpty(userId) || notificationAfterTime == null) return  null;
        return UserService.getInstance(context).muteUserNotifications(userId, notificationAfterTime);
    }
}
