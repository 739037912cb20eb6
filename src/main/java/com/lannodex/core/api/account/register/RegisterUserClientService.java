/*
 * Builds the JSON bodies for the registration endpoints and posts them with
 * HttpRequestUtils.postJson. Each answer is read as a RegistrationResponse, except
 * pre-registration, which returns the raw text. Login, pre-registration and token renewal go to
 * the auth server when one is stored, and to the backend base URL otherwise; the push token always
 * goes to the base URL.
 */
package com.lannodex.core.api.account.register;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.google.gson.JsonObject;


/**
 * Registration calls: login (to the auth server), pre-registration and the push token.
 */
public class RegisterUserClientService {

    private static String authUrl(Context context, String path) {
        // Strips one trailing slash from the stored auth URL before appending the path; the
        // fallback base URL already comes without one.
        String url = LannoDexUserPreference.getInstance(context).getAuthServerUrl();
        if (TextUtils.isEmpty(url)) {
            return LannoDexClientService.getInstance(context).getBaseUrl() + path;
        }
        return (url.endsWith("/") ? url.substring(0, url.length() - 1) : url) + path;
    }

    /**
     * Announces a user before login (or an anonymous one); returns the server's answer as is.
     */
    public static String preRegisterUser(Context context, String token, String jwt, String userId, JsonObject extraJson, boolean anonymous) {
        // The deep copy leaves the caller's object unchanged; the four fixed keys are added
        // afterwards, so they replace any keys of the same name in extraJson.
        JsonObject body = extraJson != null ? extraJson.deepCopy() : new JsonObject();
        body.addProperty("token", token);
        body.addProperty("jwt", jwt);
        body.addProperty("userId", userId);
        body.addProperty("anonymous", anonymous);
        return new HttpRequestUtils(context).postJson(authUrl(context, "/register/pre"), body.toString());
    }

    public static RegistrationResponse registerUser(Context context, JsonObject body) {
        return parse(new HttpRequestUtils(context).postJson(authUrl(context, "/register/client"), body.toString()));
    }

    public static RegistrationResponse updateToken(Context context, String jwt) {
        JsonObject body = new JsonObject();
        // The user id is taken from the stored preferences, so it must be set before a token can
        // be renewed.
        body.addProperty("userId", LannoDexUserPreference.getInstance(context).getUserId());
        body.addProperty("jwt", jwt);
        return parse(new HttpRequestUtils(context).postJson(authUrl(context, "/register/token"), body.toString()));
    }

    public static RegistrationResponse registerPushToken(Context context, String deviceToken) {
        JsonObject body = new JsonObject();
        body.addProperty("deviceToken", deviceToken);
        return parse(new HttpRequestUtils(context).postJson(LannoDexClientService.getInstance(context).getBaseUrl() + "/register/device", body.toString()));
    }

    private static RegistrationResponse parse(String response) {
        // Null or empty text, which postJson gives on any failure, yields null rather than an
        // empty response.
        return TextUtils.isEmpty(response) ? null : (RegistrationResponse) GsonUtils.getObjectFromJson(response, RegistrationResponse.class);
    }
}
