package com.lorrezo.android.models.impl;

import com.lorrezo.android.models.nextaction.impl.StreamItemNextAction;

/**
 * Kinds of reply to a stream item (AppUtils.getReplyType); each is published through the item's next action
 * of the same name.
 */
public enum EngagementType {
    REPLY(StreamItemNextAction.ActionName.REPLY),
    RETWEET(StreamItemNextAction.ActionName.RETWEET),
    COMMENT(StreamItemNextAction.ActionName.COMMENT),
    DIRECT_MESSAGE(StreamItemNextAction.ActionName.DIRECT_MESSAGE);

    private final StreamItemNextAction.ActionName nextAction;

    EngagementType(StreamItemNextAction.ActionName nextAction) {
        this.nextAction = nextAction;
    }

    public StreamItemNextAction.ActionName getNextAction() {
        return nextAction;
    }
}
