/*
 * Carries a list of tabs with the inherited enabled flag, which the one-argument constructor
 * leaves false.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.Tab;

import java.util.List;

public class TabListEvent extends FlaggedEvent {

    private List<Tab> tabs;

    public TabListEvent(List<Tab> tabs) {
        this.tabs = tabs;
    }

    public TabListEvent(boolean enabled, List<Tab> tabs) {
        super(enabled);
        this.tabs = tabs;
    }

    public List<Tab> getTabs() {
        return tabs;
    }
}
