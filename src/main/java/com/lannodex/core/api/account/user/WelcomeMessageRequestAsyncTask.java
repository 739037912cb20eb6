/*
 * Asks the server for the welcome message event at most once per server-set interval, and reports
 * whether the check went through. getInstance hands out one shared task so that two checks do not
 * run together. doInBackground compares the current time in seconds with the stored check-after
 * timestamp, and only once that has passed does it post the user id, token and metadata, then
 * store the new timestamp the server returns. Any exception is kept for onPostExecute, which
 * routes it to the callback's onError.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.LannoDex;
import com.lannodex.core.LannoDexClient;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.listeners.KBMCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WelcomeMessageRequestAsyncTask extends KBMAsyncTask<Void, Boolean> {

    private final KBMCallback callback;
    private final WeakReference<Context> context;
    private Exception mException;
    private HttpRequestUtils httpRequestUtils;
    /**
     * Shared by getInstance, and replaced only once the previous task has finished or was
     * cancelled while running.
     */
    private static WelcomeMessageRequestAsyncTask instance;

    /**
     * Returns null while an uncancelled task runs, and the same task while it is still pending, in
     * which case the new context and callback are ignored. In every other case it returns a fresh
     * task.
     */
    public static synchronized WelcomeMessageRequestAsyncTask getInstance(@NonNull Context context, @Nullable KBMCallback callback) {

        if(instance!=null && instance.getStatus() == Status.RUNNING){// if already running
            if(instance.isCancelled()){
                instance = new WelcomeMessageRequestAsyncTask(context, callback);
            }else{
                return null;
            }
        }

        if(instance!=null  && instance.getStatus() == Status.PENDING){ // pending can start anytime later
            return instance;
        }

        if(instance !=null && instance.getStatus() == Status.FINISHED){ // completed so create new one
            instance =  new WelcomeMessageRequestAsyncTask(context, callback);
        }

        if(instance == null){
            instance =  new WelcomeMessageRequestAsyncTask(context, callback);
        }

        return instance;
    }

    public WelcomeMessageRequestAsyncTask(@NonNull Context context, @Nullable KBMCallback callback){
        this.callback = callback;
        this.context = new WeakReference<>(context);
        httpRequestUtils = new HttpRequestUtils(context);
    }

    @Override
    protected Boolean doInBackground() {
        try {
            LannoDexUserPreference lannoDexUserPreference = LannoDexUserPreference.getInstance(context.get());

            // Seconds, to match the stored check-after timestamp: with a stored value of 1000 and
            // a current time of 999 or 1000, no request is made and the check counts as success.
            long currentTimestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            long checkAfterTimestamp = lannoDexUserPreference.getWelcomeMessageCheckAfterTimestamp();

            if(currentTimestamp <= checkAfterTimestamp){
                return true;
            }

            String welcomeMessageUrl =  LannoDexClientService.getInstance(context.get()).getBaseUrl() + "/event/welcome/company/"+ LannoDex.getInstance(context.get()).getCompanyKey() + "/app/" + LannoDex.getInstance(context.get()).getAppId();

            JsonObject body = new JsonObject();

            body.addProperty("userId",lannoDexUserPreference.getUserId());
            body.addProperty("token",lannoDexUserPreference.getToken());

            String metaDataJSONString = LannoDexClient.getInstance(context.get()).getMetadataJson();

            Map<String, String> metaData = new HashMap<>();
            Map<String, String> metaDataMap = null;

            // A missing or unparsable metadata string leaves the map null, and it is replaced by
            // an empty map below, so the request is still sent.
            if (!TextUtils.isEmpty(metaDataJSONString)) {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                try {
                    metaDataMap = new Gson().fromJson(metaDataJSONString, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (metaDataMap == null) {
                metaDataMap = new HashMap<>();
            }

            metaData.putAll(LannoDexClient.getInstance(context.get()).prepareMetadata(metaDataMap));

            body.add("metadata", new Gson().toJsonTree(metaData));

            String resp = httpRequestUtils.postJson(welcomeMessageUrl, body.toString());
            // An empty response makes this constructor throw, so it ends in the catch and reaches
            // the callback as an error, not as false.
            JSONObject respObj = new JSONObject(resp);
            // A response without checkAfterTimestamp leaves the stored value as it was, so the
            // next run will post again.
            if(!TextUtils.isEmpty(resp) && respObj.has("checkAfterTimestamp")){
                checkAfterTimestamp = respObj.getLong("checkAfterTimestamp");
                lannoDexUserPreference.setWelcomeMessageCheckAfterTimestamp(checkAfterTimestamp);
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mException = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callback != null) {
            if (success) {
                callback.onSuccess(true);
            } else {
                // False with no exception means the response lacked the timestamp, and that case
                // is reported as onSuccess(false).
                if (mException != null)  {
                    callback.onError(mException);
                }else{
                    callback.onSuccess(false);
                }
            }
        }
    }
}
