/*
 * Wraps the backend's user endpoints. Each call builds a URL on the base URL, encodes query values
 * with HttpRequestUtils.encode, sends it through one HttpRequestUtils and returns either the raw
 * answer or an ApiResponse. UserService uses the package-private methods and keeps the results
 * locally; logout also clears the local session.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.KBMUserUpdate;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.api.realtime.KBMRealTimeService;
import com.lannodex.core.feed.ApiResponse;

import java.util.Set;

/**
 * The user calls of the messenger backend.
 */
public class UserClientService {

    private final Context context;
    private final HttpRequestUtils httpRequestUtils;

    public UserClientService(Context context) {
        // The context passes through LannoDexService.getContext before it is shared with
        // HttpRequestUtils.
        this.context = LannoDexService.getContext(context);
        httpRequestUtils = new HttpRequestUtils(this.context);
    }

    static String encode(String value) {
        // Null becomes an empty parameter value, so the encoder is never handed null.
        return HttpRequestUtils.encode(value == null ? "" : value);
    }

    private String url(String path) {
        return LannoDexClientService.getInstance(context).getBaseUrl() + path;
    }

    /**
     * POSTs to the path and reads the answer as an ApiResponse (null when there was none).
     */
    ApiResponse post(String path) {
        // Sends no body, under a JSON content type; a null answer means a failure of any kind, not
        // an empty success.
        String response = httpRequestUtils.postJson(url(path), null);
        return response == null ? null : (ApiResponse) GsonUtils.getObjectFromJson(response, ApiResponse.class);
    }

    public void logout() {
        logout(false, false, false);
    }

    /**
     * Ends the session on the server and forgets it here: the real-time connection, the user and
     * token, and the stored messages, each unless kept.
     */
    public void logout(boolean keepRealTimeConnection, boolean keepUserPreferences, boolean keepMessages) {
        // The server call is skipped when no token is stored, and its result is ignored, so the
        // local cleanup runs even offline. It must come before clearUser, because the
        // Authorization header is read from the stored token when the request opens.
        if (LannoDexUserPreference.getInstance(context).getToken() != null) {
            httpRequestUtils.postJson(url("/logout"), null);
        }
        // Each flag keeps one part; the no-argument logout keeps none.
        if (!keepRealTimeConnection) {
            KBMRealTimeService.getInstance(context).disconnect();
        }
        if (!keepUserPreferences) {
            LannoDexUserPreference.getInstance(context).clearUser();
        }
        if (!keepMessages) {
            new MessageDatabaseService(context).deleteAllMessages();
        }
    }

    String searchUsers(String name) {
        return httpRequestUtils.getResponse(url("/user/search?name=" + encode(name)), "application/json", "application/json");
    }

    ApiResponse updateUser(User user) {
        // The user id is not copied into the update body.
        KBMUserUpdate update = new KBMUserUpdate();
        update.setDisplayName(user.getDisplayName());
        update.setEmail(user.getEmail());
        update.setImageLink(user.getImageLink());
        update.setStatusMessage(user.getStatusMessage());
        update.setMetadata(user.getMetadata());
        String response = httpRequestUtils.postJson(url("/user/update"), GsonUtils.getJsonFromObject(update, KBMUserUpdate.class));
        return response == null ? null : (ApiResponse) GsonUtils.getObjectFromJson(response, ApiResponse.class);
    }

    /**
     * The users' details as the server's JSON array.
     */
    public String getUserDetails(Set<String> userIds) {
        StringBuilder query = new StringBuilder();
        for (String userId : userIds) {
            // Repeats the parameter for each id: {"a b", "c"} gives "?userIds=a+b&userIds=c", in
            // the set's iteration order, and an empty set gives no query at all.
            query.append(query.length() == 0 ? "?" : "&").append("userIds=").append(encode(userId));
        }
        return httpRequestUtils.getResponse(url("/user/detail" + query), "application/json", "application/json");
    }
}
