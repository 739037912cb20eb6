/*
 * Carries a stream item with the enabled flag; the item has no getter, so only the flag can be
 * read from outside the class.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.net.dto.StreamItemDto;

public class StreamItemEvent extends FlaggedEvent {
    private StreamItemDto streamItem;

    public StreamItemEvent(boolean enabled, StreamItemDto streamItem) {
        super(enabled);
        this.streamItem = streamItem;
    }
}
