/*
 * Lists the organic visibility states that a message target can carry.
 */
package com.lorrezo.android.net.dto;

public enum OrganicVisibility {
    VISIBLE,
    INVISIBLE,
    VISIBLE_POST_PUBLISH;
}
