package com.lorrezo.android.models;

/**
 * Reply actions, mapped to an engagement type by
 * {@link AppUtils#getReplyType}.
 */
public enum ReplyAction {
    /**
     * AppUtils.getReplyType returns null for AMPLIFY and NEW_MESSAGE, so neither has an engagement
     * type.
     */
    AMPLIFY,
    NEW_MESSAGE,
    REPOST,
    RESPOND,
    RESPOND_PRIVATELY
}
