package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.channel.service.ChannelService;
import com.lannodex.core.contact.AppContactService;

import java.util.List;

class LannoDexConversation$5 extends KBMAsyncTask<Void,List<Message>> {
    Long startTime;
    Long endTime;
    Integer channelKey;
    String searchString;
    String userId;
    Context context;

    /**
     * Combines every filter. userId and channelKey are each resolved only when non-null; otherwise
     * null is passed.
     */
    @Override
    protected List<Message> doInBackground() {
        Contact contact = null;
        if(userId != null){
            contact = new AppContactService(context).getContactById(userId);
        }
        Channel channel = null;
        if(channelKey != null){
            channel = ChannelService.getInstance(context).getChannel(channelKey);
        }
        // The handler is null because the list is returned from this task.
        return new MessageListTask(context, searchString,
                contact, channel,
                startTime, endTime,
                null, true).doInBackground();
    }
}
