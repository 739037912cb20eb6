package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.account.user.UserClientService;
import com.lannodex.core.api.account.user.UserDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Set;

class LannoDexConversation$Contacts$1 extends KBMAsyncTask<Void,List<UserDetail>> {
    Set userIds;
    Context context;

    @Override
    protected List<UserDetail> doInBackground() {
        // The raw response is expected to be a JSON array of UserDetail.
        String response = new UserClientService(context).getUserDetails(userIds);
        List<UserDetail> details = null;
        // Any parse failure is swallowed, so null comes back both for bad data and for no data.
        try {
            // The TypeToken keeps the generic element type, so Gson builds UserDetail objects
            // rather than maps.
            details = (List<UserDetail>) GsonUtils.getObjectFromJson(response, new TypeToken<List<UserDetail>>() {
            }.getType());
        } catch (Exception ignored) { }
        return details;
    }
}
