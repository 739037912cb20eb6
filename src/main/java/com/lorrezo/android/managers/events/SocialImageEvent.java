/*
 * Carries the response to a social image publishing request together with a timestamp, which it
 * passes to TimestampEvent to store and expose.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.net.impl.response.PublishingSocialImageResponse;

public class SocialImageEvent extends TimestampEvent {

    private PublishingSocialImageResponse response;

    public SocialImageEvent(PublishingSocialImageResponse response, long timestamp) {
        super(timestamp);
        this.response = response;
    }

    public PublishingSocialImageResponse getResponse() {
        return response;
    }
}
