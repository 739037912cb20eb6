/*
 * Holds the fields of a registration or login answer as parsed from JSON, and decides success from
 * the message text alone.
 */
package com.lannodex.core.api.account.register;

import com.lannodex.commons.json.JsonMarker;

/**
 * The server's answer to a registration or login.
 */
public class RegistrationResponse extends JsonMarker {

    private String message;
    private String error;
    private String userId;
    private String authToken;
    private String brokerUrl;
    private String deviceKey;
    private String displayName;
    private String imageLink;
    /**
     * Boxed, so an absent timestamp stays null instead of zero.
     */
    private Long currentTimeStamp;

    public boolean isRegistrationSuccess() {
        // Only the exact texts "REGISTERED" and "UPDATED" count as success; a null message, such
        // as an answer that carries only an error, is a failure.
        return "REGISTERED".equals(message) || "UPDATED".equals(message);
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getBrokerUrl() {
        return brokerUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        // authToken, error, displayName and imageLink are not part of this text.
        return "RegistrationResponse{message='" + message + "', userId='" + userId + "', brokerUrl='" + brokerUrl
                + "', deviceKey='" + deviceKey + "', currentTimeStamp=" + currentTimeStamp + '}';
    }
}
