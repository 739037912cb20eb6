/*
 * Stores a stream's links in stream_next_actions. The three names select newer, older or
 * from-scratch item pages.
 */
package com.lorrezo.android.models.nextaction.impl;

import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.NextActionName;

/**
 * Paging links of a stream.
 */
@DatabaseTable(tableName = "stream_next_actions")
public class StreamNextAction extends NextAction<StreamNextAction.ActionName> {
    public enum ActionName implements NextActionName {
        ITEMS_NEWER, ITEMS_OLDER, ITEMS_SCRATCH;

        @Override
        public String getNextActionName() {
            // Returns the constant unchanged, such as ITEMS_OLDER, as the key sought in the
            // server's map.
            return name();
        }
    }
}
