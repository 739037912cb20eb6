/*
 * Has no fields; its type alone signals the event to receivers.
 */
package com.lorrezo.android.managers.events;

public class StreamItemTranslatedEvent {
    public StreamItemTranslatedEvent() {
    }
}
