package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.account.user.User;
import com.lannodex.core.api.account.user.UserService;
import com.lannodex.core.feed.ApiResponse;

class LannoDexConversation$Contacts$2 extends KBMAsyncTask<Void,ApiResponse<?>> {
    User user;
    Context context;
    @Override
    protected ApiResponse<?> doInBackground() {
        // A null user yields null without calling UserService; otherwise the update response is
        // returned.
        if (user == null) return null;
        return UserService.getInstance(context).updateUser(user);
    }
}
