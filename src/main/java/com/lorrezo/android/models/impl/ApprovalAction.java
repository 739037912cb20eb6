package com.lorrezo.android.models.impl;

/**
 * Kinds of entry in a message's activity log.
 */
public enum ApprovalAction {
    CREATE, EDIT, APPROVE, REJECT, SUBMIT, RESUBMIT, APPROVE_SUBMIT
}
