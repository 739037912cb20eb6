/*
 * Holds the profile fields a user update may change: display name, email, image link, status
 * message and a string-to-string metadata map. It exposes only setters, so any field the caller
 * never sets stays null.
 */
package com.lannodex.core;

import com.lannodex.commons.json.JsonMarker;

import java.util.Map;

public class KBMUserUpdate extends JsonMarker {

    private String displayName;

    private String email;

    private String imageLink;

    private Map<String, String> metadata;

    private String statusMessage;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    /**
     * The map reference is stored as given, so later changes the caller makes to it show through
     * here.
     */
    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "AlUserUpdate{" +
                "displayName='" + displayName + '\'' +
                ", imageLink='" + imageLink + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", metadata='" + metadata + '\'' +
                '}';
    }
}
