package com.lorrezo.android.models.impl;

/**
 * Mode of a stream (Stream.getMode()).
 */
public enum Attachment {
    STANDARD, USER_ENGAGEMENT
}
