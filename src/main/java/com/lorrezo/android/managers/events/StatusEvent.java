package com.lorrezo.android.managers.events;

import com.lorrezo.android.net.dto.ScwStatusDto;

/**
 * Bundles a status with its stream item's id and label and the stream it was changed from (the
 * current stream when the answer came); all values are fixed at construction.
 */
public class StatusEvent {

    private ScwStatusDto status;
    /**
     * The 0 initializer is always overwritten by the constructor.
     */
    private long updatedAt = 0;
    private String label;
    private long itemId;

    public StatusEvent(ScwStatusDto status, long itemId, String label, long updatedAt) {
        this.status = status;
        this.itemId = itemId;
        this.label = label;
        this.updatedAt = updatedAt;
    }

    public ScwStatusDto getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getItemId() {
        return itemId;
    }

    public long getStreamId() {
        return updatedAt;
    }

    public String getLabel() {
        return label;
    }
}
