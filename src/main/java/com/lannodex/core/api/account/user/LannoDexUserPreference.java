/*
 * Stores the SDK's user settings as strings, longs and booleans in one private SharedPreferences
 * file, behind a single shared instance. Every setter writes with apply, so later getters see the
 * new value at once while the disk write finishes in the background. clearUser drops the per-user
 * keys and keeps the server URLs, the client tag and the region. HttpRequestUtils reads the token
 * from here on every request, so a stored change takes effect on the next call.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannodex.commons.LannoDexService;

/**
 * The SDK's user settings: server URLs, the logged-in user and cached answers.
 */
public class LannoDexUserPreference {

    /**
     * Replaced rather than reused when getInstance is given a different context, so it always
     * belongs to the context of the most recent call.
     */
    private static LannoDexUserPreference instance;
    private final Context context;
    private final SharedPreferences sharedPreferences;

    private LannoDexUserPreference(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("lannodex_user_preference", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two threads cannot build the instance at the same time; the identity check
     * compares the context that LannoDexService.getContext returns, not the caller's own context.
     */
    public static synchronized LannoDexUserPreference getInstance(Context context) {
        Context appContext = LannoDexService.getContext(context);
        if (instance == null || instance.context != appContext) {
            instance = new LannoDexUserPreference(appContext);
        }
        return instance;
    }

    private String get(String key) {
        // An absent key gives null, not an empty string.
        return sharedPreferences.getString(key, null);
    }

    private void put(String key, String value) {
        // apply, unlike commit, returns before the write reaches disk and reports no failure.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getBaseUrl() {
        return get("base_url");
    }

    public void setBaseUrl(String baseUrl) {
        put("base_url", baseUrl);
    }

    public String getAuthServerUrl() {
        return get("auth_server_url");
    }

    public void setAuthServerUrl(String authServerUrl) {
        put("auth_server_url", authServerUrl);
    }

    public String getWidgetServerUrl() {
        return get("widget_server_url");
    }

    public void setWidgetServerUrl(String widgetServerUrl) {
        put("widget_server_url", widgetServerUrl);
    }

    public String getGeoIpBaseUrl() {
        return get("geo_ip_base_url");
    }

    public String getClientTag() {
        return get("client_tag");
    }

    public void setClientTag(String clientTag) {
        put("client_tag", clientTag);
    }

    public String getRegion() {
        return get("region");
    }

    public void setRegion(String region) {
        put("region", region);
    }

    public String getUserId() {
        return get("user_id");
    }

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    /**
     * The display name the user last registered with the server (UserService.updateUser).
     */
    public String getDisplayName() {
        return get("display_name");
    }

    public void setDisplayName(String displayName) {
        put("display_name", displayName);
    }

    /**
     * The auth token of the last registration; sent with every request.
     */
    public String getToken() {
        return get("auth_token");
    }

    public void setToken(String token) {
        put("auth_token", token);
    }

    public String getJwt() {
        return get("jwt");
    }

    public void setJwt(String jwt) {
        put("jwt", jwt);
    }

    public String getDeviceRegistrationId() {
        return get("device_registration_id");
    }

    public void setDeviceRegistrationId(String deviceRegistrationId) {
        put("device_registration_id", deviceRegistrationId);
    }

    public String getBrokerUrl() {
        return get("broker_url");
    }

    public void setBrokerUrl(String brokerUrl) {
        put("broker_url", brokerUrl);
    }

    public boolean isLoggedIn() {
        // Both the auth token and the user id must be stored; either one on its own counts as
        // logged out.
        return getToken() != null && getUserId() != null;
    }

    public long getCheckAfterTimestamp() {
        // Zero when never set or after clearUser.
        return sharedPreferences.getLong("check_after_timestamp", 0);
    }

    public void setCheckAfterTimestamp(long checkAfterTimestamp) {
        sharedPreferences.edit().putLong("check_after_timestamp", checkAfterTimestamp).apply();
    }

    /**
     * The welcome message's own throttle, apart from the open-cases cache above.
     */
    public long getWelcomeMessageCheckAfterTimestamp() {
        return sharedPreferences.getLong("welcome_check_after_timestamp", 0);
    }

    public void setWelcomeMessageCheckAfterTimestamp(long checkAfterTimestamp) {
        sharedPreferences.edit().putLong("welcome_check_after_timestamp", checkAfterTimestamp).apply();
    }

    public boolean getHasOpenCases() {
        // False when never stored.
        return sharedPreferences.getBoolean("has_open_cases", false);
    }

    public void setHasOpenCases(boolean hasOpenCases) {
        sharedPreferences.edit().putBoolean("has_open_cases", hasOpenCases).apply();
    }

    public Long getMessageListStartTime() {
        // Null when the key was never stored or has been cleared, which keeps a stored zero apart
        // from no value.
        return sharedPreferences.contains("message_list_start_time") ? sharedPreferences.getLong("message_list_start_time", 0) : null;
    }

    /**
     * Forgets the logged-in user; the server URLs stay.
     */
    public void clearUser() {
        // All ten removals go through one editor and one apply, so no reader sees the user only
        // partly forgotten.
        sharedPreferences.edit().remove("user_id").remove("display_name").remove("auth_token").remove("jwt").remove("broker_url")
                .remove("device_registration_id").remove("check_after_timestamp").remove("welcome_check_after_timestamp").remove("has_open_cases")
                .remove("message_list_start_time").apply();
    }
}
