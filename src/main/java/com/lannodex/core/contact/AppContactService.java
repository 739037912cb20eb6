/*
 * Stores each contact as JSON in a private SharedPreferences file keyed by user id, and keeps
 * contact and channel images as files in the app cache. Lookups never fail on unknown ids:
 * getContactById builds a bare Contact, and every image path goes through loadImage, which
 * downloads once and then reads the cached file.
 */
package com.lannodex.core.contact;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.HttpRequestUtils;

import java.io.File;
import java.util.List;

/**
 * The contacts this device knows (as JSON in app preferences) and their images (cached files).
 */
public class AppContactService implements BaseContactService {

    private final Context context;
    private final SharedPreferences store;

    public AppContactService(Context context) {
        this.context = LannoDexService.getContext(context);
        store = this.context.getSharedPreferences("lannodex_contacts", Context.MODE_PRIVATE);
    }

    public void upsert(Contact contact) {
        // Replaces the whole stored JSON for this user id. apply() writes to disk in the
        // background.
        store.edit().putString(contact.getUserId(), GsonUtils.getJsonFromObject(contact, Contact.class)).apply();
    }

    /**
     * The stored contact, or a bare one with just the id.
     */
    @Override
    public Contact getContactById(String contactId) {
        String json = store.getString(contactId, null);
        // An unknown id gives a new Contact that holds only the id, not null.
        return json != null ? (Contact) GsonUtils.getObjectFromJson(json, Contact.class) : new Contact(contactId);
    }

    @Override
    public Contact getContactReceiver(List<String> senderIds, List<String> receiverIds) {
        // Example: senders [a] and receivers [b] give b; senders [a] and no receivers give a; when
        // both lists are null or empty the result is null.
        if (receiverIds != null && !receiverIds.isEmpty()) {
            return getContactById(receiverIds.get(0));
        }
        return senderIds != null && !senderIds.isEmpty() ? getContactById(senderIds.get(0)) : null;
    }

    @Override
    public Bitmap downloadContactImage(Context context, Contact contact) {
        // Uses the service's own context; the context argument is not read.
        return contact == null ? null : loadImage(contact.getImageUrl(), "contact_" + contact.getUserId());
    }

    public Bitmap getContactImage(Context context, Contact contact) {
        return downloadContactImage(context, contact);
    }

    public Bitmap getChannelImage(Context context, Channel channel) {
        return channel == null ? null : loadImage(channel.getImageUrl(), "channel_" + channel.getKey());
    }

    /**
     * The image at the URL, fetched once and kept in the cache folder.
     */
    private Bitmap loadImage(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Example: name "contact_u.1" becomes "contact_u_1". Because the URL's hash is in the file
        // name, a changed image URL leads to a new file and a new download.
        File file = new File(context.getCacheDir(), "lannodex_" + Integer.toHexString(url.hashCode()) + "_" + name.replaceAll("[^A-Za-z0-9_]", "_"));
        // An existing file is reused without a request. When the download fails the result is
        // null.
        if (!file.exists() && !new HttpRequestUtils(context).download(url, file)) {
            return null;
        }
        // BitmapFactory gives null when the file is not a decodable image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
