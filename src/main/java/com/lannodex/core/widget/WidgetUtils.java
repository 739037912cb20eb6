/*
 * Provides widget helpers: resolving the geo-IP server base URL, matching a host name against a
 * domain pattern that may contain "*" segments, and fetching geo-IP data in the background.
 * fetchGeoIpInfo performs an HTTP GET in doInBackground, then parses the body as a JSON object in
 * onPostExecute and reports the outcome through the callback. matchesDomain screens out null or
 * empty input and overlong names, then hands wildcard patterns to matchesSegments for a
 * segment-by-segment comparison.
 */
package com.lannodex.core.widget;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class WidgetUtils {

    static String getBaseUrl(Context context) {
        return resolveBaseUrl(context);
    }

    @NonNull
    private static String resolveBaseUrl(Context context) {
        String baseUrl = LannoDexUserPreference.getInstance(context).getGeoIpBaseUrl();
        // An empty or null stored value falls back to the built-in default, so the result is never
        // empty.
        return TextUtils.isEmpty(baseUrl) ? "https://proactive-chat-server.example" : baseUrl;
    }

    /**
     * Without "*" this is an exact, case-sensitive comparison. With a wildcard, both strings are
     * split on dots, and more than four segments on either side gives false. For example,
     * "*.example.com" against "chat.example.com" matches, because "*" takes "chat" and the rest
     * are equal.
     */
    public static boolean matchesDomain(
            @Nullable String domainString,
            @Nullable String currentHost
    ) {
        if (domainString != null && currentHost != null && !TextUtils.isEmpty(domainString) &&
                !TextUtils.isEmpty(currentHost)) {

            if (!domainString.contains("*")) {
                return domainString.equals(currentHost);
            } else {
                String[] domainStringTokens = domainString.split("\\.");

                if (domainStringTokens.length > 4) {
                    return false;
                }

                String[] currentHostTokens = currentHost.split("\\.");

                if (currentHostTokens.length > 4) {
                    return false;
                }

                return matchesSegments(domainStringTokens, currentHostTokens);
            }
        }
        return false;
    }

    /**
     * Segments are compared pairwise from the left, and the loop stops at the first mismatch. Host
     * segments beyond the pattern's length are ignored, so the pattern "a.*" matches "a.b.c". An
     * empty pattern array returns false.
     */
    public static boolean matchesSegments(String[] domainStringTokens, String[] currentHostTokens) {
        boolean match = false;

        for (int i = 0; i < domainStringTokens.length; i++) {

            // A host with fewer segments than the pattern cannot match
            if (i >= currentHostTokens.length) {
                return false;
            }

            String currentDomainStringToken = domainStringTokens[i];
            String currentHostToken = currentHostTokens[i];

            // Empty segments come from leading or doubled dots, such as "a..b", and always reject
            // the match.
            if (TextUtils.isEmpty(currentDomainStringToken) || TextUtils.isEmpty(currentHostToken)) {
                return false;
            }

            // "*" stands for exactly one whole segment, not a partial one, so "*.com" does not
            // match "x.y.com", whose second segment "y" differs from "com".
            if (currentHostTokens[i].equals(currentDomainStringToken) || "*".equals(currentDomainStringToken)) {
                match = true;
            } else {
                match = false;
            }

            if (!match) {
                break;
            }
        }

        return match;
    }

    public static void fetchGeoIpInfo(Context context, final KBMGenericCallback<JsonObject, Exception> kbmGenericCallback) {

        KBMAsyncTask<Void, ApiResponse<String>> geoIpTask = new KBMAsyncTask<Void, ApiResponse<String>>() {

            @Override
            protected ApiResponse<String> doInBackground() {

                if (TextUtils.isEmpty(getBaseUrl(context))) {

                    ApiResponse<String> response = new ApiResponse<>();
                    response.setStatus("Geo IP base URL is empty.");
                    return response;
                }

                String url = getBaseUrl(context) + "/geo/ip";
                HttpRequestUtils httpRequestUtils = new HttpRequestUtils(context);

                String response = httpRequestUtils.getResponse(url, "application/json", "application/json");

                ApiResponse<String> apiResponse = new ApiResponse<>();

                // An empty body is turned into a non-success status, which onPostExecute reports
                // as an error.
                if (TextUtils.isEmpty(response)) {
                    apiResponse.setStatus("Geo IP base URL is empty.");
                } else {
                    apiResponse.setStatus("success");
                    apiResponse.setResponse(response);
                }

                return apiResponse;
            }

            @Override
            protected void onPostExecute(ApiResponse<String> response) {

                // Failure uses the stored status text as the exception message, or a generic
                // message when that text is empty.
                if (!response.isSuccess() || TextUtils.isEmpty(response.getResponse())) {

                    if (kbmGenericCallback != null) {

                        kbmGenericCallback.onError(new Exception(!TextUtils.isEmpty(response.getStatus()) ? response.getStatus() : "Error in getting Geo-IP response."));
                    }
                    return;
                }

                JsonObject responseBody;
                try {
                    // Malformed JSON throws JsonSyntaxException, which is caught here and passed
                    // to onError instead of onSuccess.
                    responseBody = (JsonObject) JsonParser.parseString(response.getResponse());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    kbmGenericCallback.onError(e);
                    return;
                }

                if (responseBody != null) {
                    kbmGenericCallback.onSuccess(responseBody);
                } else {
                    kbmGenericCallback.onError(new Exception("Geo IP response is empty."));
                }
            }
        };

        // The callback is reached only from onPostExecute, after doInBackground has produced its
        // ApiResponse.
        KBMTask.execute(geoIpTask);
    }
}
