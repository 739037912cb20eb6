/*
 * Wraps one name string, fixed at construction and read through getName.
 */
package com.lorrezo.android.managers.events;

public class NameEvent {

    private String name;

    public NameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
