package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.WidgetService;

/**
 * Fetches the widget, then validates its hash through checkWidgetHash. An empty hash therefore
 * reports false rather than an error.
 */
class LannoDexManager$6 extends KBMAsyncTask<Void, ApiResponse<KBMWidget>> {
    Context context;
    KBMGenericCallback<Boolean, Exception> callback;

    @Override
    protected ApiResponse<KBMWidget> doInBackground() {
        return WidgetService.fetchWidget(context);
    }

    @Override
    protected void onPostExecute(ApiResponse<KBMWidget> kbmWidgetApiResponse) {
        if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
            // The result of the hash check is passed straight to this task's callback.
            LannoDexManager.checkWidgetHash(context, kbmWidgetApiResponse.getResponse().getWidgetHash(), callback);
        } else {
            if (callback != null)
                callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
        }
    }
}
