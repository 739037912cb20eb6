package com.lorrezo.android.managers.events;

import com.lorrezo.android.net.dto.ScwStatusDto;

/**
 * Bundles a status with its stream id, label and update time; all values are fixed at
 * construction.
 */
public class StatusEvent {

    private ScwStatusDto status;
    /**
     * The 0 initializer is always overwritten by the constructor.
     */
    private long updatedAt = 0;
    private String label;
    private long streamId;

    public StatusEvent(ScwStatusDto status, long streamId, String label, long updatedAt) {
        this.status = status;
        this.streamId = streamId;
        this.label = label;
        this.updatedAt = updatedAt;
    }

    public ScwStatusDto getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getStreamId() {
        return streamId;
    }

    public String getLabel() {
        return label;
    }
}
