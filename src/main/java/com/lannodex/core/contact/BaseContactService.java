package com.lannodex.core.contact;

import android.content.Context;
import android.graphics.Bitmap;

import com.lannodex.commons.people.contact.Contact;

import java.util.List;

public interface BaseContactService {

    Contact getContactById(String contactId);

    /**
     * The contact a message row shows: the first receiver, else the first sender.
     */
    Contact getContactReceiver(List<String> senderIds, List<String> receiverIds);

    Bitmap downloadContactImage(Context context, Contact contact);
}
