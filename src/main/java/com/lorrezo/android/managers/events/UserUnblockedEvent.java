package com.lorrezo.android.managers.events;

/**
 * Carries the key of the item whose author was unblocked, so the inbox can fetch it again.
 */
public class UserUnblockedEvent {

    private String streamItemKey;

    public UserUnblockedEvent(String streamItemKey) {
        this.streamItemKey = streamItemKey;
    }

    public String getStreamItemKey() {
        return streamItemKey;
    }
}
