package com.lannodex.core.api.conversation;

import android.content.Context;
import android.graphics.Bitmap;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.contact.AppContactService;

class LannoDexConversation$Channels$12 extends KBMAsyncTask<Void, Bitmap> {
    Context context;
    Channel channel;

    /**
     * Loads the channel image through AppContactService; the context goes to both the constructor
     * and the call.
     */
    @Override
    protected Bitmap doInBackground() {
        return new AppContactService(context).getChannelImage(context, channel);
    }
}
