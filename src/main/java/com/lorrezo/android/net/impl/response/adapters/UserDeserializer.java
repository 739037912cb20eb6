/*
 * Builds a User by running plain reflective Gson mapping over the whole object, then fills fields
 * that mapping does not set. Privileges come from the nested role object, and four push flags come
 * from userPreferences. A fresh Gson is used instead of the context, so the calling Gson's
 * registered adapters take no part in the base mapping.
 */
package com.lorrezo.android.net.impl.response.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrezo.android.models.impl.User;

import java.lang.reflect.Type;

public class UserDeserializer implements JsonDeserializer<User> {
    private static final String ROLE = "role";
    private static final String USER_PREFERENCES = "userPreferences";
    /**
     * Keys inside userPreferences, each read by exactly one setter below; a key that is absent
     * leaves the value from the reflective pass in place.
     */
    public static final String MOBILE_INSTAGRAM_PUSH = "mobile_instagram_push";
    public static final String MOBILE_APPROVALS_PUSH = "mobile_approvals_push";
    public static final String MOBILE_MENTIONS_PUSH = "mobile_mentions_push";
    public static final String MOBILE_SCW_ASSIGN_PUSH = "mobile_scw_assign_push";

    @Override
    public User deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();
        Gson gson = new Gson();
        User user = gson.fromJson(json, User.class);
        // A role that is a string or JSON null is skipped, but an object role must hold a
        // "privileges" array or this line throws.
        if (jsonObject.has(ROLE) && jsonObject.get(ROLE).isJsonObject()) {
            String[] array = gson.fromJson(jsonObject.get(ROLE).getAsJsonObject().get("privileges").getAsJsonArray(), String[].class);
            user.setPrivileges(array);
        }
        // getAsBoolean on a JSON string parses it, so "true" gives true and any other text gives
        // false.
        if (jsonObject.has(USER_PREFERENCES) && jsonObject.get(USER_PREFERENCES).isJsonObject()) {
            JsonObject preferencesObject = jsonObject.getAsJsonObject(USER_PREFERENCES);
            if (preferencesObject.has(MOBILE_APPROVALS_PUSH)) {
                user.setMobileApprovalsPushEnabled(preferencesObject.get(MOBILE_APPROVALS_PUSH).getAsBoolean());
            }
            if (preferencesObject.has(MOBILE_INSTAGRAM_PUSH)) {
                user.setMobileInstagramPushEnabled(preferencesObject.get(MOBILE_INSTAGRAM_PUSH).getAsBoolean());
            }
            if (preferencesObject.has(MOBILE_MENTIONS_PUSH)) {
                user.setMobileMentionsPushEnabled(preferencesObject.get(MOBILE_MENTIONS_PUSH).getAsBoolean());
            }
            if (preferencesObject.has(MOBILE_SCW_ASSIGN_PUSH)) {
                user.setMobileScwAssignPushEnabled(preferencesObject.get(MOBILE_SCW_ASSIGN_PUSH).getAsBoolean());
            }
        }
        return user;
    }
}
