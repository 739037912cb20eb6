/*
 * Receives a loaded message list and a LannoDexException together in one call.
 */
package com.lannodex.core.listeners;

import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.exception.LannoDexException;

import java.util.List;

public interface MessageListHandler {
    void onResult(List<Message> messageList, LannoDexException exception);
}
