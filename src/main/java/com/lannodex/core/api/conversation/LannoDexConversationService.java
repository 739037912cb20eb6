package com.lannodex.core.api.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.attachment.FileClientService;
import com.lannodex.core.api.attachment.FileMeta;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMCallback;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * Conversation calls of the messenger backend: send a message, delete a conversation.
 */
public class LannoDexConversationService {

    private final Context context;
    private final HttpRequestUtils httpRequestUtils;

    public LannoDexConversationService(Context context) {
        this.context = LannoDexService.getContext(context);
        httpRequestUtils = new HttpRequestUtils(this.context);
    }

    private String url(String path) {
        return LannoDexClientService.getInstance(context).getBaseUrl() + path;
    }

    /**
     * Deletes the conversation with the contact, or the channel's, for this user (on the server,
     * then here). Returns the server's answer, "success" when it worked. A message count, when
     * given, is not needed: the whole conversation goes.
     */
    public String deleteConversation(Contact contact, Channel channel, Integer messageCount) {
        String query = channel != null ? "groupId=" + channel.getKey()
                : contact != null ? "userId=" + HttpRequestUtils.encode(contact.getUserId()) : null;
        if (query == null) {
            return null;
        }
        String response = httpRequestUtils.postJson(url("/message/delete/conversation?" + query), null);
        if ("success".equals(response)) {
            new MessageDatabaseService(context).deleteConversation(contact != null ? contact.getUserId() : null, channel != null ? channel.getKey() : null);
        }
        return response;
    }

    /**
     * Stores the message as sent by this user and sends it in the background, uploading its file
     * first when it has one. The callback hears the stored message or the error.
     */
    public void sendMessage(final Message message, final KBMCallback callback) {
        message.setType(Message.TYPE_SENT);
        if (message.getCreatedAtTime() == null) {
            message.setCreatedAtTime(System.currentTimeMillis());
        }
        final MessageDatabaseService database = new MessageDatabaseService(context);
        KBMTask.execute(new KBMAsyncTask<Void, String>() {
            @Override
            @SuppressWarnings("unchecked")
            protected String doInBackground() {
                database.createMessage(message);
                if (message.getFileMeta() == null && message.getFilePaths() != null && !message.getFilePaths().isEmpty()) {
                    FileMeta fileMeta = new FileClientService(context).uploadFile(message.getFilePaths().get(0));
                    if (fileMeta == null) {
                        // canceled, the row offers the retry
                        message.setCanceled(true);
                        database.updateCanceledFlag(message.getMessageId(), 1);
                        return "File upload failed";
                    }
                    message.setFileMeta(fileMeta);
                }
                if (message.getContactIds() == null && message.getGroupId() == null) {
                    message.setContactIds(message.getTo());
                }
                if (message.getGroupId() == null && message.getTo() == null) {
                    message.setTo(message.getContactIds());
                }
                String response = httpRequestUtils.postJson(url("/message/send"), GsonUtils.getJsonFromObject(message, Message.class));
                ApiResponse<JsonObject> apiResponse = response == null ? null : (ApiResponse<JsonObject>) GsonUtils.getObjectFromJson(response,
                        new TypeToken<ApiResponse<JsonObject>>() {
                        }.getType());
                if (apiResponse == null || !apiResponse.isSuccess() || apiResponse.getResponse() == null) {
                    return apiResponse != null ? apiResponse.getErrorMessage() : "Message not sent";
                }
                message.setKeyString(apiResponse.getResponse().get("messageKey").getAsString());
                message.setCreatedAtTime(apiResponse.getResponse().get("createdAtTime").getAsLong());
                message.setSentToServer(true);
                database.createMessage(message);
                return null;
            }

            @Override
            protected void onPostExecute(String error) {
                if (callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(error)) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
