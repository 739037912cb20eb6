package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.WidgetService;

/**
 * Reports true only when the widget hash is valid and every display condition is satisfied. An
 * invalid hash reports false rather than an error.
 */
class LannoDexManager$7 extends KBMAsyncTask<Void, ApiResponse<KBMWidget>> {
    Context context;
    KBMGenericCallback<Boolean, Exception> callback;

    @Override
    protected ApiResponse<KBMWidget> doInBackground() {
        return WidgetService.fetchWidget(context);
    }

    @Override
    protected void onPostExecute(final ApiResponse<KBMWidget> kbmWidgetApiResponse) {
        if (kbmWidgetApiResponse.isSuccess() && kbmWidgetApiResponse.getResponse() != null) {
            // kbmWidgetApiResponse is final so this nested callback can read the widget's display
            // conditions later.
            LannoDexManager.checkWidgetHash(context, kbmWidgetApiResponse.getResponse().getWidgetHash(), new KBMGenericCallback<Boolean, Exception>() {
                @Override
                public void onError(Exception e) {
                    if (callback != null)
                        callback.onError(e);
                }

                @Override
                public void onSuccess(@NonNull Boolean validWidget) {
                    if (validWidget) {
                        KBMWidget.DisplayCondition[] conditions = kbmWidgetApiResponse.getResponse().getDisplayConditions();
                        boolean status = true;
                        // An empty condition array leaves status true. The first unsatisfied
                        // condition makes it false.
                        for (KBMWidget.DisplayCondition condition : conditions) {
                            if (!condition.satisfied) {
                                status = false;
                                break;
                            }
                        }

                        if (callback == null) return;
                        callback.onSuccess(status);
                    } else {
                        if (callback == null) return;
                        callback.onSuccess(false);
                    }
                }
            });
        } else {
            if (callback != null)
                callback.onError(new Exception(!TextUtils.isEmpty(kbmWidgetApiResponse.getErrorMessage()) ? kbmWidgetApiResponse.getErrorMessage() : "Empty response."));
        }
    }
}
