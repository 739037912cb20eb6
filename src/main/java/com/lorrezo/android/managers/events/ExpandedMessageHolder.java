/*
 * Holds one expanded message for later reading; there is no setter, so the reference is fixed once
 * built.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.ExpandedMessage;

public class ExpandedMessageHolder {

    private ExpandedMessage message;

    public ExpandedMessageHolder(ExpandedMessage message) {
        this.message = message;
    }

    public ExpandedMessage getMessage() {
        return message;
    }
}
