/*
 * Carries the response to a social video publishing request plus a timestamp, which the
 * TimestampEvent superclass stores and exposes.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.net.impl.response.PublishingSocialVideoResponse;

public class SocialVideoEvent extends TimestampEvent {

    private PublishingSocialVideoResponse response;

    public SocialVideoEvent(PublishingSocialVideoResponse response, long timestamp) {
        super(timestamp);
        this.response = response;
    }

    public PublishingSocialVideoResponse getResponse() {
        return response;
    }

}
