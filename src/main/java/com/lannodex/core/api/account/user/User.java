/*
 * Carries the current user's editable profile as a plain bean, with no checks on any value.
 */
package com.lannodex.core.api.account.user;

import com.lannodex.commons.json.JsonMarker;

import java.util.Map;

/**
 * The user's own profile, as sent at login and on updates.
 */
public class User extends JsonMarker {

    /**
     * UserClientService.updateUser leaves this field out of its update body and copies only the
     * other five.
     */
    private String userId;
    private String displayName;
    private String email;
    private String imageLink;
    private String statusMessage;
    /**
     * Kept by reference: changing the map after setMetadata also changes this user.
     */
    private Map<String, String> metadata;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }
}
