/*
 * Wraps one label string, fixed at construction and read through its getter.
 */
package com.lorrezo.android.managers.events;

public class LabelEvent {

    private String label;

    public LabelEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
