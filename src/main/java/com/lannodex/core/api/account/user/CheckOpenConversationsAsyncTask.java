/*
 * Reports whether the current user has open conversations. It answers from stored preferences
 * until a server-supplied check time passes, and after that it asks the server. The background
 * step either reads the cached flag, or posts the user id and token to a URL built from the base
 * URL, company key and app id. It then parses the JSON reply and saves the flag and the next check
 * time. Fields hasOpenCases and mException carry the outcome to onPostExecute, which calls
 * onSuccess with the flag or onError with the exception.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.LannoDex;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.listeners.KBMCallback;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CheckOpenConversationsAsyncTask extends KBMAsyncTask<Void, Boolean> {
    private WeakReference<Context> context;
    private KBMCallback callback;
    private HttpRequestUtils httpRequestUtils;
    private String apiResponse;
    private boolean hasOpenCases;
    private Exception mException;

    public CheckOpenConversationsAsyncTask(Context context, KBMCallback callback) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
        this.httpRequestUtils = new HttpRequestUtils(context);
    }

    @Override
    protected Boolean doInBackground() {

        LannoDexUserPreference lannoDexUserPreference = LannoDexUserPreference.getInstance(context.get());
        // Seconds value saved from the last successful reply. A request runs only when the current
        // time in seconds is strictly greater than it: now 1000 with 900 stored makes a request,
        // while 1000 or 1200 stored uses the cached flag.
        long checkAfterTimestamp = lannoDexUserPreference.getCheckAfterTimestamp();

        // Only ask the server again once the cached result has expired (timestamp in seconds)
        if(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) > checkAfterTimestamp) {
            try {
                String url = LannoDexClientService.getInstance(context.get()).getBaseUrl() + "/opencases/company/" + LannoDex.getInstance(context.get()).getCompanyKey() + "/app/" + LannoDex.getInstance(context.get()).getAppId();

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", lannoDexUserPreference.getUserId());
                jsonObject.addProperty("token", lannoDexUserPreference.getToken());

                String requestBody = jsonObject.toString();

                apiResponse = httpRequestUtils.postJson(url, requestBody);

                if (!TextUtils.isEmpty(apiResponse)) {
                    JSONObject conversationResponse = new JSONObject(apiResponse);
                    // A non-empty error field ends the task as a failure before any stored
                    // preference is changed.
                    if (conversationResponse.has("error") && !TextUtils.isEmpty(conversationResponse.getString
                            ("error"))) {
                        mException = new Exception(conversationResponse.getString("error"));
                        return false;
                    }

                    // getBoolean throws when the key is missing, and the catch reports that as a
                    // failure. The flag is saved before checkAfterTimestamp is read, so a reply
                    // lacking only the timestamp still updates the flag.
                    hasOpenCases = conversationResponse.getBoolean("hasOpenCases");
                    LannoDexUserPreference userPreference = LannoDexUserPreference.getInstance(LannoDexService.getContext(context.get()));
                    userPreference.setHasOpenCases(hasOpenCases);
                    userPreference.setCheckAfterTimestamp(conversationResponse.getLong("checkAfterTimestamp"));

                } else {
                    // An empty reply fails without setting mException, so onError then receives
                    // null.
                    return false;
                }

            } catch (Exception e) {
                mException = e;
                return false;
            }
        } else{
            hasOpenCases = lannoDexUserPreference.getHasOpenCases();
        }
        return true;

    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Every false result, whether from an error field, an empty reply or an exception, goes to
        // onError with whatever mException holds.
        if (result && callback != null)
            callback.onSuccess(hasOpenCases);
        else if (callback != null)
            callback.onError(mException);
    }
}
