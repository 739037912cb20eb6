package com.lorrezo.android.models.impl;

/**
 * Whom a social-care item is assigned to.
 */
public enum Beneficiary {
    FOR_ME, FOR_SOMEONE
}
