/*
 * Pairs a string key with a long timestamp; the constructor takes the key first, then the
 * timestamp.
 */
package com.lorrezo.android.managers.events;

public class KeyTimestamp {
    private long timestamp;
    private String key;

    public KeyTimestamp(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getKey() {
        return key;
    }
}
