/*
 * Singleton entry point tied to the resolved application context. init saves the company key in
 * the private "lannodex" preferences, saves the user id when given, and registers the activity
 * lifecycle handler once per instance. getAppId reads the value held in KBMPrefSettings.
 * registerForPushNotification sends the token on a background task, stores it on success and
 * reports to an optional handler on the main thread. The authentication delegate is kept only in
 * memory on the current instance.
 */
package com.lannodex.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.data.KBMPrefSettings;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.account.register.RegisterUserClientService;
import com.lannodex.core.api.account.register.RegistrationResponse;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.authentication.KBMAuthenticationDelegate;
import com.lannodex.core.listeners.KBMPushNotificationHandler;
import com.lannodex.core.ui.ActivityLifecycleHandler;

/**
 * The SDK's entry: its company key, the app id from the widget settings, the client, push
 * registration and the app's authentication delegate.
 */
public class LannoDex {

    private static LannoDex instance;
    /**
     * Static, and reset whenever the instance is recreated, so the new instance's context
     * registers its own handler.
     */
    private static boolean lifecycleHandlerRegistered;
    private final Context context;
    private final SharedPreferences sharedPreferences;
    /**
     * Lost when getInstance replaces the instance for a different context.
     */
    private KBMAuthenticationDelegate authenticationDelegate;

    private LannoDex(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("lannodex", Context.MODE_PRIVATE);
    }

    public static synchronized LannoDex getInstance(Context context) {
        Context appContext = LannoDexService.getContext(context);
        // Compared by identity; any other resolved context creates a fresh instance and drops the
        // delegate.
        if (instance == null || instance.context != appContext) {
            instance = new LannoDex(appContext);
            lifecycleHandlerRegistered = false;
        }
        return instance;
    }

    /**
     * Sets the company key (and the user, when known) and starts tracking the app's activities.
     */
    public static LannoDex init(Context context, String companyKey, String userId) {
        LannoDex lannoDex = getInstance(context);
        // Saved with apply, which writes asynchronously; getCompanyKey on the same preferences
        // still sees the new value at once.
        lannoDex.sharedPreferences.edit().putString("company_key", companyKey).apply();
        // A null or empty userId leaves the stored user id unchanged.
        if (!TextUtils.isEmpty(userId)) {
            LannoDexUserPreference.getInstance(context).setUserId(userId);
        }
        // Registers only when the resolved context is an Application. Otherwise the flag stays
        // false, so a later init with an application context can still register.
        if (!lifecycleHandlerRegistered && lannoDex.context instanceof Application) {
            ((Application) lannoDex.context).registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
            lifecycleHandlerRegistered = true;
        }
        return lannoDex;
    }

    public String getCompanyKey() {
        // Null until init has run.
        return sharedPreferences.getString("company_key", null);
    }

    /**
     * The app id the widget's general configuration gave.
     */
    public String getAppId() {
        // Null until the widget settings have stored an app id.
        return KBMPrefSettings.getInstance(context).getAppId();
    }

    public static LannoDexClient getClient(Context context) {
        // Returns a new client object on every call.
        return LannoDexClient.getInstance(context);
    }

    public void setAuthenticationDelegate(KBMAuthenticationDelegate authenticationDelegate) {
        this.authenticationDelegate = authenticationDelegate;
    }

    public KBMAuthenticationDelegate getAuthenticationDelegate() {
        return authenticationDelegate;
    }

    /**
     * Hands the device's push token to the server for the logged-in user.
     */
    public static void registerForPushNotification(final Context context, final String pushToken, final KBMPushNotificationHandler handler) {
        KBMTask.execute(new KBMAsyncTask<Void, RegistrationResponse>() {
            private Exception exception;

            @Override
            protected RegistrationResponse doInBackground() {
                // An empty token fails without a server call, and its exception reaches the
                // handler.
                if (TextUtils.isEmpty(pushToken)) {
                    exception = new Exception("Push token is empty");
                    return null;
                }
                RegistrationResponse response = RegisterUserClientService.registerPushToken(context, pushToken);
                // The token is saved only on success, so a failed attempt keeps the earlier id.
                if (response != null && response.isRegistrationSuccess()) {
                    LannoDexUserPreference.getInstance(context).setDeviceRegistrationId(pushToken);
                }
                return response;
            }

            @Override
            protected void onPostExecute(RegistrationResponse response) {
                // With no handler the call is fire-and-forget, but a successful token is still
                // saved.
                if (handler == null) {
                    return;
                }
                if (response != null && response.isRegistrationSuccess()) {
                    handler.onSuccess(response);
                } else {
                    // The failure cause is the empty-token exception if there was one, else the
                    // response's error text, else "No response".
                    handler.onFailure(response, exception != null ? exception : new Exception(response != null ? response.getError() : "No response"));
                }
            }
        });
    }
}
