package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.contact.AppContactService;

import java.util.List;

class LannoDexConversation$2 extends KBMAsyncTask<Void,List<Message>> {
    Long endTime;
    String userId;
    Context context;

    /**
     * Lists messages up to endTime, optionally for one contact; the search string and start time
     * are always null.
     */
    @Override
    protected List<Message> doInBackground() {
        Contact contact = null;
        // A null userId leaves contact null, so MessageListTask receives no contact.
        if(userId != null){
            contact = new AppContactService(context).getContactById(userId);
        }
        return new MessageListTask(context, null,
                contact, null,
                null, endTime,
                null, true).doInBackground();
    }
}
