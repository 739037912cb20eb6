/*
 * Process-wide holder of settings kept in a private shared-preferences file; only the app id is
 * stored here. getInstance resolves the context through LannoDexService.getContext and rebuilds
 * the instance whenever that resolved context changes.
 */
package com.lannodex.commons.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannodex.commons.LannoDexService;

/**
 * SDK settings taken from the widget configuration.
 */
public class KBMPrefSettings {

    private static KBMPrefSettings instance;
    private static Context instanceContext;
    private final SharedPreferences sharedPreferences;

    private KBMPrefSettings(Context context) {
        sharedPreferences = context.getSharedPreferences("kbm_pref_settings", Context.MODE_PRIVATE);
    }

    public static synchronized KBMPrefSettings getInstance(Context context) {
        Context appContext = LannoDexService.getContext(context);
        // The contexts are compared by identity, so a different context object creates a new
        // instance.
        if (instance == null || instanceContext != appContext) {
            instance = new KBMPrefSettings(appContext);
            instanceContext = appContext;
        }
        return instance;
    }

    public String getAppId() {
        // Null until setAppId has been called.
        return sharedPreferences.getString("APP_ID", null);
    }

    public void setAppId(String appId) {
        // apply writes to disk asynchronously, but this same instance reads the new value at once.
        sharedPreferences.edit().putString("APP_ID", appId).apply();
    }
}
