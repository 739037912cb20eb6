/*
 * Carries a list of voice accounts with the enabled flag, a timestamp, an engagement type and an
 * index; only the entries and the index have getters.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.EngagementType;
import app.api.VoiceAccount;

import java.util.List;

public class TimedListEvent extends FlaggedEvent {
    private List<VoiceAccount> entries;
    private int index;
    private EngagementType group;
    private long timestamp;

    /**
     * The arguments come in a different order from the fields: the timestamp comes before the
     * group, and the index comes last.
     */
    public TimedListEvent(boolean enabled, List<VoiceAccount> entries, long timestamp, EngagementType group, int index) {
        super(enabled);
        this.entries = entries;
        this.timestamp = timestamp;
        this.group = group;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public List<VoiceAccount> getEntries() {
        return entries;
    }
}
