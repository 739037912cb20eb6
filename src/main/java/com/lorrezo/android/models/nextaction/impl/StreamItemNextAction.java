/*
 * Stores a stream item's action links in stream_item_next_actions. The enum names every action a
 * row's link can be looked up by, from LIKE to WHO_LIKED.
 */
package com.lorrezo.android.models.nextaction.impl;

import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.NextActionName;

/**
 * Action links of a stream item.
 */
@DatabaseTable(tableName = "stream_item_next_actions")
public class StreamItemNextAction extends NextAction<StreamItemNextAction.ActionName> {
    public enum ActionName implements NextActionName {
        ACCOUNTS_FOR_LIKE, ARCHIVE, BLOCK_USER, COMMENT, DELETE, DIRECT_MESSAGE, HIDE, HIGHLIGHT, LIKE, REPLY, RETWEET,
        SHOW, TAGS, UNBLOCK_USER, WHO_LIKED;

        @Override
        public String getNextActionName() {
            // Returns the constant's own spelling, such as ACCOUNTS_FOR_LIKE, so it must equal the
            // server's key character for character.
            return name();
        }
    }
}
