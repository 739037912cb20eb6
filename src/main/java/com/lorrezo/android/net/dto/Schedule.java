/*
 * Describes when a message publishes: immediately, at a scheduled zoned date, or not yet
 * scheduled, along with a native scheduling flag.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.ZonedDate;

public class Schedule {

    boolean immediatePublish;

    boolean nativeScheduling;

    ZonedDate scheduledPublishDate;

    public Schedule() {
    }

    public ZonedDate getScheduledPublishDate() {
        return scheduledPublishDate;
    }

    public boolean isImmediatePublish() {
        return immediatePublish;
    }

    public boolean isNativeScheduling() {
        return nativeScheduling;
    }

    /**
     * Returns true only when neither immediate publishing nor a date is set. A date with
     * immediatePublish false gives false, and so does immediatePublish true with no date.
     */
    public boolean isUnscheduled() {
        return !immediatePublish && scheduledPublishDate == null;
    }

    public void setImmediatePublish(boolean immediatePublish) {
        this.immediatePublish = immediatePublish;
    }

    public void setNativeScheduling(boolean nativeScheduling) {
        this.nativeScheduling = nativeScheduling;
    }

    public void setScheduledPublishDate(ZonedDate scheduledPublishDate) {
        this.scheduledPublishDate = scheduledPublishDate;
    }

    @Override
    public String toString() {
        return "Schedule{" +
                "immediatePublish=" + immediatePublish +
                ", scheduledPublishDate=" + scheduledPublishDate +
                ", nativeScheduling=" + nativeScheduling +
                '}';
    }
}
