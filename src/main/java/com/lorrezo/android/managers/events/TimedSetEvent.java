/*
 * Carries an id, a refresh mode and a count, plus the inherited enabled flag; all are fixed at
 * construction and read through getters.
 */
package com.lorrezo.android.managers.events;

import app.network.RefreshMode;

public class TimedSetEvent extends FlaggedEvent {
    private long id;
    private RefreshMode state;
    private int count;

    /**
     * With this constructor the enabled flag keeps FlaggedEvent's default of false.
     */
    public TimedSetEvent(long id, RefreshMode state, int count) {
        this.id = id;
        this.state = state;
        this.count = count;
    }

    public TimedSetEvent(boolean enabled, long id, RefreshMode state, int count) {
        super(enabled);
        this.id = id;
        this.state = state;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public RefreshMode getState() {
        return state;
    }

    public long getId() {
        return id;
    }
}
