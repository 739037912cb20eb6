/*
 * Carries no data; its type alone is the message to receivers.
 */
package com.lorrezo.android.managers.events;

public class MessageDeletedEvent {
    public MessageDeletedEvent() {
    }
}
