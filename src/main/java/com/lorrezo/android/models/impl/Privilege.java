package com.lorrezo.android.models.impl;

/**
 * Features a user's company grants; matched by name against the server's lists.
 */
public enum Privilege {
    CALENDAR_TAB, CHANNEL_FACEBOOK, CHANNEL_GOOGLEPLUS, CHANNEL_LINKEDIN, CHANNEL_TWITTER, CONTENT_LIBRARY_TAB,
    PUBLISHING_WIDGET, SOCIAL_INBOX_TAB
}
