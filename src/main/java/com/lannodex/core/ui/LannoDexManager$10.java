package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.WidgetService;

/**
 * Fetches the widget and hands its display-condition array to the callback as the success value.
 */
class LannoDexManager$10 extends KBMAsyncTask<Void, ApiResponse<KBMWidget>> {
    Context context;
    KBMGenericCallback callback;


    @Override
    protected ApiResponse<KBMWidget> doInBackground() {
        return WidgetService.fetchWidget(context);
    }

    @Override
    protected void onPostExecute(ApiResponse<KBMWidget> kbmWidgetApiResponse) {
        if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
            if (callback != null) {
                callback.onSuccess(kbmWidgetApiResponse.getResponse().getDisplayConditions());

            }
        } else {
            if (callback != null)
                callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
        }
    }
}
