package com.lannodex.core.api.conversation;

import android.content.Context;
import android.graphics.Bitmap;

import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.contact.AppContactService;

class LannoDexConversation$Contacts$5 extends KBMAsyncTask<Void, Bitmap> {
    Contact contact;
    Context context;

    /**
     * Fetches the contact's image through AppContactService and returns it as a Bitmap.
     */
    @Override
    protected Bitmap doInBackground() {
        return new AppContactService(context).getContactImage(context, contact);
    }
}
