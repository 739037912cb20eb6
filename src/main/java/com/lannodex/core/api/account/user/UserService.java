/*
 * Runs user operations on the server through UserClientService and mirrors the results locally.
 * Search hits and block changes are written into the contact store through AppContactService, and
 * a saved display name goes into LannoDexUserPreference. Each local write happens only after the
 * server has answered with success.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.contact.AppContactService;
import com.lannodex.core.feed.ApiResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * User operations: the server calls of UserClientService, with the results kept as contacts.
 */
public class UserService {

    private final Context context;
    private final UserClientService userClientService;

    private UserService(Context context) {
        this.context = LannoDexService.getContext(context);
        userClientService = new UserClientService(this.context);
    }

    public static UserService getInstance(Context context) {
        // Builds a new instance on every call; nothing is kept between calls.
        return new UserService(context);
    }

    /**
     * Users whose id or name contains the text; null when the server could not be asked.
     */
    @SuppressWarnings("unchecked")
    public List<Contact> searchUsers(String searchString) {
        String response = userClientService.searchUsers(searchString);
        if (response == null) {
            return null;
        }
        // The TypeToken carries the generic type that erasure would otherwise drop, so Gson builds
        // UserDetail objects inside the list rather than maps.
        ApiResponse<List<UserDetail>> apiResponse = (ApiResponse<List<UserDetail>>) GsonUtils.getObjectFromJson(response,
                new TypeToken<ApiResponse<List<UserDetail>>>() {
                }.getType());
        // A failed call and an empty result differ: a failure gives null, while a successful
        // search with no hits gives an empty list.
        if (apiResponse == null || !apiResponse.isSuccess() || apiResponse.getResponse() == null) {
            return null;
        }
        List<Contact> contacts = new ArrayList<>();
        AppContactService contactService = new AppContactService(context);
        // Only the id, name, image and block state are copied, and each contact is handed to
        // upsert before it is added to the result.
        for (UserDetail detail : apiResponse.getResponse()) {
            Contact contact = new Contact(detail.getUserId());
            contact.setFullName(detail.getDisplayName());
            contact.setImageURL(detail.getImageLink());
            contact.setBlocked(detail.isBlocked());
            contactService.upsert(contact);
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * Saves the user's profile on the server; once saved, its display name names the user's own messages.
     */
    public ApiResponse updateUser(User user) {
        ApiResponse response = userClientService.updateUser(user);
        // A null display name leaves the stored one as it was.
        if (response != null && response.isSuccess() && user.getDisplayName() != null) {
            LannoDexUserPreference.getInstance(context).setDisplayName(user.getDisplayName());
        }
        return response;
    }

    public ApiResponse setUserBlocked(String userId, boolean block) {
        // The flag is sent as "true" or "false" in the query, and the contact store is touched
        // only after success.
        ApiResponse response = userClientService.post("/user/block?userId=" + UserClientService.encode(userId) + "&block=" + block);
        if (response != null && response.isSuccess()) {
            AppContactService contactService = new AppContactService(context);
            Contact contact = contactService.getContactById(userId);
            contact.setBlocked(block);
            contactService.upsert(contact);
        }
        return response;
    }

    public ApiResponse muteUserNotifications(String userId, Long notificationAfterTime) {
        // A null time is written into the query as the text "null".
        return userClientService.post("/user/mute?userId=" + UserClientService.encode(userId) + "&notificationAfterTime=" + notificationAfterTime);
    }
}
