/*
 * Logs the user in and refreshes the auth token. login runs on a background task. It saves the
 * metadata JSON, then builds a request with the user id, JWT, token, company key, visibility,
 * stored push token and metadata enriched by prepareMetadata. On success it stores the response
 * through store and connects the real-time service with the broker URL and user id. The handler
 * hears the outcome on the main thread. updateToken is the blocking counterpart and stores through
 * the same path. Apart from the context, no state lives in the object.
 */
package com.lannodex.core;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.account.register.RegisterUserClientService;
import com.lannodex.core.api.account.register.RegistrationResponse;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.realtime.KBMRealTimeService;
import com.lannodex.core.listeners.KBMLoginHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the user in, keeps his token fresh, and holds the metadata sent with his events.
 */
public class LannoDexClient {

    private final Context context;

    private LannoDexClient(Context context) {
        this.context = context;
    }

    public static LannoDexClient getInstance(Context context) {
        // A new object on every call; all lasting state lives in shared preferences.
        return new LannoDexClient(LannoDexService.getContext(context));
    }

    public String getMetadataJson() {
        // JSON of the metadata last passed to login; null until then.
        return context.getSharedPreferences("lannodex", Context.MODE_PRIVATE).getString("metadata", null);
    }

    /**
     * The given metadata plus what the SDK adds: the app's client tag and region.
     */
    public Map<String, String> prepareMetadata(Map<String, String> metadata) {
        // Copies the map, so the caller's map is left unchanged; null metadata would throw here,
        // which is why login passes an empty map. The SDK keys overwrite any "source" or "region"
        // the caller sent. Example: {"plan":"pro"} with client tag "web" gives
        // {"plan":"pro","source":"web"}.
        Map<String, String> prepared = new HashMap<>(metadata);
        LannoDexUserPreference preference = LannoDexUserPreference.getInstance(context);
        if (!TextUtils.isEmpty(preference.getClientTag())) {
            prepared.put("source", preference.getClientTag());
        }
        if (!TextUtils.isEmpty(preference.getRegion())) {
            prepared.put("region", preference.getRegion());
        }
        return prepared;
    }

    /**
     * Registers (logs in) the user with his JWT in the background. On success the token, user and
     * broker are stored and the real-time connection is opened; the handler hears the outcome.
     */
    public void login(final String token, final String jwt, final String userId, final Map<String, String> metadata,
                      final boolean visible, final Context context, final KBMLoginHandler handler) {
        KBMTask.execute(new KBMAsyncTask<Void, RegistrationResponse>() {
            private Exception exception;

            @Override
            protected RegistrationResponse doInBackground() {
                try {
                    if (metadata != null) {
                        // Saved before the request, so the metadata persists even when login
                        // fails.
                        LannoDexClient.this.context.getSharedPreferences("lannodex", Context.MODE_PRIVATE).edit()
                                .putString("metadata", new Gson().toJson(metadata)).apply();
                    }
                    JsonObject body = new JsonObject();
                    body.addProperty("userId", userId);
                    body.addProperty("jwt", jwt);
                    body.addProperty("token", token);
                    // The company key set by init; before init it is null and goes out as JSON
                    // null.
                    body.addProperty("applicationId", LannoDex.getInstance(context).getCompanyKey());
                    body.addProperty("visible", visible);
                    // The push token saved by onNewToken or by an earlier push registration.
                    body.addProperty("deviceToken", LannoDexUserPreference.getInstance(context).getDeviceRegistrationId());
                    body.add("metadata", new Gson().toJsonTree(prepareMetadata(metadata != null ? metadata : new HashMap<String, String>())));
                    RegistrationResponse response = RegisterUserClientService.registerUser(context, body);
                    // An empty or unsuccessful response sets the exception, so the handler reports
                    // failure with that response.
                    if (response == null || !response.isRegistrationSuccess()) {
                        exception = new Exception(response != null ? response.getError() : "No response from server");
                        return response;
                    }
                    // Credentials are stored before connecting; if connect throws, the catch below
                    // reports failure with a null response, but the stored credentials remain.
                    store(response, jwt);
                    KBMRealTimeService.getInstance(context).connect(response.getBrokerUrl(), response.getUserId());
                    return response;
                } catch (Exception e) {
                    exception = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(RegistrationResponse response) {
                if (handler == null) {
                    return;
                }
                // Success depends only on whether an exception was recorded, not on the response.
                if (exception == null) {
                    handler.onSuccess(response, context);
                } else {
                    handler.onFailure(response, exception);
                }
            }
        });
    }

    private void store(RegistrationResponse response, String jwt) {
        // Uses the client's resolved context, not the context passed to login.
        LannoDexUserPreference preference = LannoDexUserPreference.getInstance(context);
        preference.setUserId(response.getUserId());
        preference.setToken(response.getAuthToken());
        preference.setBrokerUrl(response.getBrokerUrl());
        // A null JWT leaves the stored one in place.
        if (jwt != null) {
            preference.setJwt(jwt);
        }
    }

    /**
     * Trades a refreshed JWT for a new auth token (a blocking call); true when it worked.
     */
    public boolean updateToken(String jwt) {
        // Runs on the calling thread, so call it from a worker thread.
        RegistrationResponse response = RegisterUserClientService.updateToken(context, jwt);
        // With no response or an unsuccessful one, nothing is stored.
        if (response == null || !response.isRegistrationSuccess()) {
            return false;
        }
        store(response, jwt);
        return true;
    }
}
