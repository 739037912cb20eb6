package com.lorrezo.android.models.impl;

/**
 * Who accepted a social-care item.
 */
public enum AcceptanceState {
    ACCEPTED_BY_ME, ACCEPTED_BY_SOMEONE
}
