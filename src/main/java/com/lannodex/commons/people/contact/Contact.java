/*
 * Gson-serializable model of a chat user. When the contact ids or full name are empty, the getters
 * fall back to the user id. The drawable name, online flag and blocked flag are held alongside the
 * profile fields.
 */
package com.lannodex.commons.people.contact;

import android.text.TextUtils;

import com.lannodex.commons.json.JsonMarker;

/**
 * A chat user as the app knows it (stored by AppContactService).
 */
public class Contact extends JsonMarker {

    private String userId;
    /**
     * When null or empty, getContactIds returns the user id instead.
     */
    private String contactIds;
    private String fullName;
    private String imageURL;
    private String drawableName;
    private boolean connected;
    private boolean blocked;

    public Contact() {
    }

    public Contact(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The ids of the conversation this contact stands for; the user id unless set apart.
     */
    public String getContactIds() {
        // Example: contactIds "" and userId "u1" gives "u1"; contactIds "u1,u2" is returned as it
        // is.
        return TextUtils.isEmpty(contactIds) ? userId : contactIds;
    }

    public void setContactIds(String contactIds) {
        this.contactIds = contactIds;
    }

    public String getDisplayName() {
        // Example: fullName null and userId "u1" gives "u1".
        return TextUtils.isEmpty(fullName) ? userId : fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImageUrl() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public boolean isDrawableResources() {
        // True whenever drawableName is non-empty; imageURL plays no part in this check.
        return !TextUtils.isEmpty(drawableName);
    }

    public String getDrawableName() {
        return drawableName;
    }

    public boolean isOnline() {
        // Reads the connected field, which has no setter here.
        return connected;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
