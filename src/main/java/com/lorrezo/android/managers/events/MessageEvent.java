/*
 * Wraps one network message object, set in the constructor and returned unchanged by its getter.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.net.dto.Message;

public class MessageEvent {

    private Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
