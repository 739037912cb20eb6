/*
 * Lists every action a stream item menu can offer, each with a fixed enabled flag; only ARCHIVE is
 * created disabled, and isEnabled reports the flag.
 */
package com.lorrezo.android.ui.inbox.item.actions;

public enum ActionType {
    REPLY(true),
    RETWEET(true),
    DIRECT_MESSAGE(true),
    LIKE(true),
    LABEL(true),
    ASSIGN(true),
    ARCHIVE(false),
    DISMISS(true),
    CLOSE(true),
    DELETE(true),
    BLOCK(true),
    UNBLOCK(true),
    SHOW(true),
    HIDE(true),
    VIEW_ITEM(true),
    VIEW_AUTHOR(true),
    CONVERSATION_THREADING(true),
    INTERACTION_HISTORY(true);


    boolean enabled;

    ActionType(boolean enabled) {
        this.enabled = enabled;
    }


    public boolean isEnabled() {
        return enabled;
    }
}
