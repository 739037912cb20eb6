/*
 * Carries one expanded message, set in the constructor and returned unchanged; it has the same
 * shape as ExpandedMessageHolder.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.ExpandedMessage;

public class ExpandedMessageEvent {

    private ExpandedMessage message;

    public ExpandedMessageEvent(ExpandedMessage message) {
        this.message = message;
    }

    public ExpandedMessage getMessage() {
        return message;
    }
}
