package com.lannodex.core.ui.conversation.activity;

import com.lannodex.core.api.conversation.Message;

/**
 * Sends (or resends) a message from a list row, such as a retried image upload.
 */
public interface KBMSendMessageInterface {
    void sendMessage(Message message);
}
