/*
 * Wraps one string value, fixed at construction and read through getValue.
 */
package com.lorrezo.android.managers.events;

public class StringEvent {

    private String value;

    public StringEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
