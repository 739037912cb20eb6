/*
 * Calls logout on UserClientService, then pre-registers a user with no token, JWT or user id,
 * passing only the extra JSON. It reports the raw server reply or the failure through a
 * KBMCallback. The boolean from the background step chooses, in onPostExecute, between onSuccess
 * with the stored response string and onError with the stored exception.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.account.register.RegisterUserClientService;
import com.lannodex.core.listeners.KBMCallback;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PreRegistrationAnonymousUserLoginTask extends KBMAsyncTask<Void, Boolean> {
    private KBMCallback callback;
    private WeakReference<Context> context;
    private JsonObject extraJson;
    private String apiResponse;
    private Exception mException;

    private UserClientService userClientService;

    public PreRegistrationAnonymousUserLoginTask(KBMCallback callback, Context context, JsonObject extraJson) {
        this.callback = callback;
        this.context = new WeakReference<>(context);
        this.extraJson = extraJson;
        this.userClientService = new UserClientService(context);
    }

    @Override
    protected Boolean doInBackground() {
        try {
            // Logout runs before pre-registration. If it throws, the catch reports failure and
            // preRegisterUser is never called.
            userClientService.logout(false, false, false);

            // Unlike PreRegistrationAsyncTask, token, jwt and userId are null here and the final
            // flag is true.
            apiResponse = RegisterUserClientService.preRegisterUser(context.get(), null, null, null, extraJson,true);
            // A null or empty reply skips the error check and counts as success, so onSuccess may
            // receive that empty or null string.
            if (!TextUtils.isEmpty(apiResponse)) {
                JSONObject jsonObject = new JSONObject(apiResponse);
                if (jsonObject.has("error") && !TextUtils.isEmpty(jsonObject.getString("error"))) {
                    mException = new Exception(jsonObject.getString("error"));
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mException = e;
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean status) {
        if (callback != null) {
            if (status) {
                callback.onSuccess(apiResponse);
            } else {
                callback.onError(mException);
            }
        }
    }
}
