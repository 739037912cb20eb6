/*
 * Base for events stamped with one long timestamp set at construction; subclasses can read the
 * protected field directly.
 */
package com.lorrezo.android.managers.events;

public class TimestampEvent {
    protected long timestamp = 0;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
