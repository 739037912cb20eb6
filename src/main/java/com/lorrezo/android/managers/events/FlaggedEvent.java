/*
 * Base for events that carry one enabled flag, which is false unless a subclass passes a value up.
 */
package com.lorrezo.android.managers.events;

public abstract class FlaggedEvent {
    private boolean enabled = false;

    protected FlaggedEvent() {}

    protected FlaggedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
