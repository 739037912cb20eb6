package com.lorrezo.android.models.impl;

/**
 * Stream type of a stream; the social-care types start with SOCIAL_CARE_.
 */
public enum HighlightMode {
    HIGHLIGHTED, SOCIAL_CARE_MY_OPENED_ITEMS, SOCIAL_CARE_MY_RESPONDED, SOCIAL_CARE_MY_CLOSED
}
