package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.exception.LannoDexException;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.google.gson.reflect.TypeToken;

/**
 * Asks the server how many received messages the user has not read yet.
 */
public class KBMTotalUnreadCountTask extends KBMAsyncTask<Void, Integer> {

    private final Context context;
    private final KBMGenericCallback<Integer, Exception> callback;
    private Exception exception;

    public KBMTotalUnreadCountTask(Context context, KBMGenericCallback<Integer, Exception> callback) {
        this.context = LannoDexService.getContext(context);
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Integer doInBackground() {
        String response = new HttpRequestUtils(context).getResponse(LannoDexClientService.getInstance(context).getBaseUrl()
                + "/message/unread/count", "application/json", "application/json");
        ApiResponse<Integer> apiResponse = response == null ? null : (ApiResponse<Integer>) GsonUtils.getObjectFromJson(response,
                new TypeToken<ApiResponse<Integer>>() {
                }.getType());
        if (apiResponse == null || !apiResponse.isSuccess() || apiResponse.getResponse() == null) {
            exception = new LannoDexException(apiResponse != null ? apiResponse.getErrorMessage() : "Unread count not received from server");
            return null;
        }
        return apiResponse.getResponse();
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (callback == null) {
            return;
        }
        if (count != null) {
            callback.onSuccess(count);
        } else {
            callback.onError(exception);
        }
    }
}
