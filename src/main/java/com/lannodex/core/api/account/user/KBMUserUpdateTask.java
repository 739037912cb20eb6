/*
 * Sends a user update through UserService in the background and turns the ApiResponse into one
 * KBMCallback call. A successful response calls onSuccess with the response body, and an
 * unsuccessful one calls onError with its error response. A null response calls onError with the
 * plain string "error".
 */
package com.lannodex.core.api.account.user;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMCallback;

import java.lang.ref.WeakReference;

public class KBMUserUpdateTask extends KBMAsyncTask<Void, ApiResponse> {

    private User user;

    private WeakReference<Context> context;
    private KBMCallback callback;
    private UserService userService;

    public KBMUserUpdateTask(Context context, User user, KBMCallback callback) {
        this.context = new WeakReference<>(context);
        this.user = user;
        this.callback = callback;
        this.userService = UserService.getInstance(context);
    }

    @Override
    protected ApiResponse doInBackground() {
        // updateUser is called without a try block, so anything it throws is not turned into a
        // callback here.
        return userService.updateUser(user);
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        super.onPostExecute(apiResponse);
        if (callback != null) {
            if (apiResponse != null) {
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(apiResponse.getResponse());
                } else {
                    callback.onError(apiResponse.getErrorResponse());
                }
            } else {
                // A null ApiResponse carries no error details, so the literal string is passed
                // instead.
                callback.onError("error");
            }
        }
    }
}
