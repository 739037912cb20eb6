/*
 * Holds a string and a ResSavedEvent unchanged. getTitle returns the string given as value, and
 * getValue returns the event given as title.
 */
package com.lorrezo.android.ui.util;

import events.ResSavedEvent;

public class TitledResult {
    private String value;
    private ResSavedEvent title;

    public TitledResult(String value, ResSavedEvent title) {
        this.value = value;
        this.title = title;
    }

    public String getTitle() {
        return this.value;
    }

    public ResSavedEvent getValue() {
        return this.title;
    }
}
