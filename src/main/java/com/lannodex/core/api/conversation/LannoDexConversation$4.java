package com.lannodex.core.api.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;

class LannoDexConversation$4 extends KBMAsyncTask<Void,Boolean> {
    Contact contact;
    Integer channelKey;
    Context context;

    @Override
    protected Boolean doInBackground() {
        // A key of 0 counts as no channel; with neither a channel nor a contact, nothing is
        // deleted and the result is false.
        if((channelKey == null || channelKey == 0) && contact == null) return false;
        Channel channel = null;
        if(channelKey != null && channelKey != 0 ){
            channel = new Channel(channelKey);
        }
        String message = new LannoDexConversationService(context).deleteConversation(contact, channel, null);
        // Only the exact response "success" counts; null, empty or any other text gives false.
        if(!TextUtils.isEmpty(message) && "success".equals(message)){
            return true;
        }else{
            return false;
        }
    }
}
