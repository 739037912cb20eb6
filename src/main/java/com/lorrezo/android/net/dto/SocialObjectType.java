/*
 * Lists the social object kinds: comment, note and video.
 */
package com.lorrezo.android.net.dto;

public enum SocialObjectType {

    COMMENT, NOTE, VIDEO;
}
