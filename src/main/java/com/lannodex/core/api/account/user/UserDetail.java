/*
 * Holds the fields parsed from the server's description of another user, read-only, with no
 * setters.
 */
package com.lannodex.core.api.account.user;

import com.lannodex.commons.json.JsonMarker;

import java.util.Map;

/**
 * Another user as the server describes him to the caller.
 */
public class UserDetail extends JsonMarker {

    private String userId;
    private String displayName;
    private String email;
    private String imageLink;
    private String statusMessage;
    private Map<String, String> metadata;
    /**
     * Primitive, so a missing value reads as not blocked.
     */
    private boolean blocked;
    /**
     * Boxed, so an absent time stays null.
     */
    private Long notificationAfterTime;
    private Long lastSeenAtTime;

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public Long getNotificationAfterTime() {
        return notificationAfterTime;
    }
}
