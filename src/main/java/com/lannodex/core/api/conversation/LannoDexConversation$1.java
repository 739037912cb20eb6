package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;

import java.util.List;

class LannoDexConversation$1 extends KBMAsyncTask<Void,List<Message>>  {
    Long startTime;
    Long endTime;
    String searchString;
    Context context;

    /**
     * Builds a MessageListTask with no handler and calls doInBackground directly, so the query
     * runs on this worker thread.
     */
    @Override
    protected List<Message> doInBackground() {
        return new MessageListTask(context, searchString,
                null, null,
                startTime, endTime,
                null, true).doInBackground();
    }
}
