package com.lannodex.core.ui.conversation.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.lannodex.commons.commons.image.ImageLoader;
import com.lannodex.commons.people.contact.Contact;

/**
 * Loads a contact picture through the adapter's contact service. Set adapter and context before
 * use; data must be a Contact.
 */
class DetailedConversationAdapter$1 extends ImageLoader {
    DetailedConversationAdapter adapter;
    Context context;

    protected DetailedConversationAdapter$1() {
        super(null, 0);
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        return this.adapter.contactService.loadContactImage(this.context, (Contact) data);
    }
}
