/*
 * Carries a list of privileges, exposed as items, with the inherited enabled flag.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.Privilege;

import java.util.List;

public class ItemListEvent extends FlaggedEvent {

    List<Privilege> items;

    /**
     * Leaves the enabled flag at its default of false.
     */
    public ItemListEvent(List<Privilege> items) {
        this.items = items;
    }

    public ItemListEvent(boolean enabled, List<Privilege> items) {
        super(enabled);
        this.items = items;
    }

    public List<Privilege> getItems() {
        return items;
    }
}
