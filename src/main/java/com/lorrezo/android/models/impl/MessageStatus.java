package com.lorrezo.android.models.impl;

/**
 * Publishing status of a message.
 */
public enum MessageStatus {
    APPROVAL, DELETED, DRAFT, ERROR, NEEDS_CONTENT, PENDING, PUBLISHED, PUBLISHED_PARTIAL, QUEUED, READY_TO_PUBLISH,
    REJECTED, REVIEW
}
