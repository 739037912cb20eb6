package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.KBMWidgetHash;
import com.lannodex.core.widget.WidgetService;

/**
 * Throttle check. Reports false when the hash is empty, the display conditions or throttle are
 * missing, or either one is disabled. Otherwise it makes a random decision based on the throttle
 * percentage.
 */
class LannoDexManager$8 extends KBMAsyncTask<Void, ApiResponse<KBMWidget>> {
    Context context;
    KBMGenericCallback callback;

    @Override
    protected ApiResponse<KBMWidget> doInBackground() {
        return WidgetService.fetchWidget(context);
    }

    @Override
    protected void onPostExecute(ApiResponse<KBMWidget> kbmWidgetApiResponse) {
        if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
            final String widgetHashId = kbmWidgetApiResponse.getResponse().getWidgetHash();
            if (TextUtils.isEmpty(widgetHashId)) {
                if (callback != null) {
                    callback.onSuccess(false);
                }
                return;
            }
            // The second fetch runs as its own background task. It starts only after the widget
            // fetch has produced a non-empty hash id.
            KBMAsyncTask<Void, ApiResponse<KBMWidgetHash>> kbmAsyncTask = new KBMAsyncTask<Void, ApiResponse<KBMWidgetHash>>() {
                @Override
                protected ApiResponse<KBMWidgetHash> doInBackground() {
                    return WidgetService.fetchWidgetHash(context, widgetHashId);
                }

                @Override
                protected void onPostExecute(ApiResponse<KBMWidgetHash> kbmWidgetApiResponse) {
                    if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
                        if (kbmWidgetApiResponse.getResponse().getDisplayConditions() != null && kbmWidgetApiResponse.getResponse().getDisplayConditions().throttle != null) {
                            KBMWidgetHash.DisplayCondition displayCondition = kbmWidgetApiResponse.getResponse().getDisplayConditions();
                            KBMWidgetHash.Throttle throttle = displayCondition.throttle;
                            if (!displayCondition.enabled || !throttle.enabled) {
                                if (callback != null) {
                                    callback.onSuccess(false);
                                }
                                return;
                            }
                            int percentage = throttle.percentage;

                            //Populate number between 1 to 98
                            int randomPercentage = (int) ((Math.random() * (99 - 1)) + 1);
                            // Example: with percentage 30, this is true for draws 31 to 98, which
                            // is 68 of the 98 values. A percentage of 0 is always true, and 98 or
                            // more is never true.
                            boolean canPerformTask = percentage < randomPercentage;
                            if (callback != null) {
                                callback.onSuccess(canPerformTask);
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(false);
                            }
                        }
                    } else {
                        if (callback != null)
                            callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
                    }
                }
            };
            KBMTask.execute(kbmAsyncTask);
        } else {
            if (callback != null)
                callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
        }
    }
}
