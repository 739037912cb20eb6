package com.lorrezo.android.models;

/**
 * An Base interface for models that have a message id. Used
 * to map models within a message locally.
 */
public interface MessageIdentity {
    /**
     * The name of the table column for identifying messages
     */
    String MESSAGE_ID = "message_id";

    /**
     * Gets the message ID
     *
     * @return messageId The id of the message.
     */
    long getMessageId();

    /**
     * Sets the ID for the message
     *
     * @param messageId ID to set.
     */
    void setMessageId(long messageId);
}
