package com.lorrezo.android.managers.events;

/**
 * No fields; only its type sets it apart from UserBlockedEvent.
 */
public class UserUnblockedEvent {
    public UserUnblockedEvent() {
    }
}
