package com.lorrezo.android.managers.events;

/**
 * Carries the key of the item whose author was blocked, so the inbox can fetch it again.
 */
public class UserBlockedEvent {

    private String streamItemKey;

    public UserBlockedEvent(String streamItemKey) {
        this.streamItemKey = streamItemKey;
    }

    public String getStreamItemKey() {
        return streamItemKey;
    }
}
