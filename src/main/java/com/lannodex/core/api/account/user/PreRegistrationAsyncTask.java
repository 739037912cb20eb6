/*
 * Pre-registers a user through RegisterUserClientService, using an optional token, JWT, user id
 * and extra JSON, and then reports to an optional callback. A reply whose JSON has a non-empty
 * error field gives false, and so does any exception while calling or parsing; in both cases the
 * exception is kept for onError. Otherwise the raw reply string goes to onSuccess.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.account.register.RegisterUserClientService;
import com.lannodex.core.listeners.KBMCallback;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PreRegistrationAsyncTask extends KBMAsyncTask<Void, Boolean> {

    private final KBMCallback callback;
    private final WeakReference<Context> context;
    /**
     * Each may be null, as the annotations allow, and each is forwarded unchanged to
     * preRegisterUser.
     */
    private final String token, jwt, userId;
    private final JsonObject extraJson;

    private String apiResponse;
    private Exception mException;

    private final UserClientService userClientService;

    public PreRegistrationAsyncTask(@Nullable KBMCallback callback, @NonNull Context context, @Nullable String token, @Nullable String jwt, @Nullable String userId, @Nullable JsonObject extraJson) {
        this.callback = callback;
        this.context = new WeakReference<>(context);
        this.userClientService = new UserClientService(context);
        this.token = token;
        this.jwt = jwt;
        this.userId = userId;
        this.extraJson = extraJson;

    }

    @Override
    protected Boolean doInBackground() {
        try {
            // The final false flag is what separates this call from the anonymous login task,
            // which passes true.
            apiResponse = RegisterUserClientService.preRegisterUser(context.get(), token, jwt, userId, extraJson, false);
            // A null or empty reply bypasses the JSON check and is treated as success, so
            // onSuccess receives it unchanged.
            if (!TextUtils.isEmpty(apiResponse)) {
                JSONObject jsonObject = new JSONObject(apiResponse);
                // getString is reached only after has confirms the key, so a reply without an
                // error field parses without throwing. A reply that is not a JSON object makes the
                // constructor throw and ends in the catch.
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
        // With a null callback the outcome is dropped and no one is notified.
        if (callback != null) {
            if(status) {
                callback.onSuccess(apiResponse);
            }else {
                callback.onError(mException);
            }
        }
    }
}
