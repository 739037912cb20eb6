/*
 * Four notification kinds, ordered as declared.
 */
package com.lorrezo.android.models;

public enum NotificationType {
    APPROVAL,
    REJECTION,
    INSTAGRAM_ORGANIC_PUBLISHING,
    MENTION
}
