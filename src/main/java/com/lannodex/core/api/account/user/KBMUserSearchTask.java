/*
 * Runs a user search through UserService and reports the contacts, or the failure, to an
 * AlUserSearchHandler. The background step rejects an empty query and records any exception,
 * returning null in both cases. onPostExecute treats null as failure and passes the recorded
 * exception to the handler, together with the context if it is still held.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.exception.LannoDexException;

import java.lang.ref.WeakReference;
import java.util.List;

public class KBMUserSearchTask extends KBMAsyncTask<Void,List<Contact>> {

    private UserService userService;
    private String searchString;

    private Exception exception;

    private WeakReference<Context> context;
    private AlUserSearchHandler listener;

    public KBMUserSearchTask(Context context, String searchString, AlUserSearchHandler listener) {
        this.context = new WeakReference<Context>(context);
        this.searchString = searchString;
        this.listener = listener;
        userService = UserService.getInstance(context);
    }

    @Override
    protected List<Contact> doInBackground() {

        // TextUtils.isEmpty is true for both null and empty strings, so neither one reaches the
        // service.
        if (TextUtils.isEmpty(searchString)) {
            exception = new LannoDexException("Empty search string");
            return null;
        }

        try {
            // If searchUsers returns null without throwing, the handler's failure method receives
            // a null exception.
            return userService.searchUsers(searchString);
        } catch (Exception e) {
            exception = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(List<Contact> contacts) {
        super.onPostExecute(contacts);
        if (listener != null) {
            if (contacts != null) {
                // context.get() is null once the weak reference is cleared, and the handler
                // receives that null as it is.
                listener.onSearchResults(contacts, context.get());
            } else {
                listener.onSearchFailed(exception, context.get());
            }
        }
    }

    public interface AlUserSearchHandler {
        void onSearchResults(List<Contact> contactList, final Context context);

        void onSearchFailed(Exception e, final Context context);
    }
}
