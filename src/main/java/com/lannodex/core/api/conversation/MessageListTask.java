package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.exception.LannoDexException;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.MessageListHandler;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Lists messages, newest first, filtered by text, contact or channel and a time range (each
 * optional). With syncFromServer the server is asked and its answer stored; without it, or when
 * the server cannot be reached, the stored messages answer.
 */
public class MessageListTask extends KBMAsyncTask<Void, List<Message>> {

    private final Context context;
    private final String searchString;
    private final Contact contact;
    private final Channel channel;
    private final Long startTime;
    private final Long endTime;
    private final MessageListHandler handler;
    private final boolean syncFromServer;
    private LannoDexException exception;

    public MessageListTask(Context context, String searchString, Contact contact, Channel channel, Long startTime,
                           Long endTime, MessageListHandler handler, boolean syncFromServer) {
        this.context = LannoDexService.getContext(context);
        this.searchString = searchString;
        this.contact = contact;
        this.channel = channel;
        this.startTime = startTime;
        this.endTime = endTime;
        this.handler = handler;
        this.syncFromServer = syncFromServer;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<Message> doInBackground() {
        MessageDatabaseService database = new MessageDatabaseService(context);
        String contactId = contact != null ? contact.getUserId() : null;
        Integer groupId = channel != null ? channel.getKey() : null;
        if (syncFromServer) {
            StringBuilder url = new StringBuilder(LannoDexClientService.getInstance(context).getBaseUrl()).append("/message/list?pageSize=50");
            if (startTime != null) {
                url.append("&startTime=").append(startTime);
            }
            if (endTime != null) {
                url.append("&endTime=").append(endTime);
            }
            if (contactId != null) {
                url.append("&userId=").append(HttpRequestUtils.encode(contactId));
            }
            if (groupId != null) {
                url.append("&groupId=").append(groupId);
            }
            if (searchString != null) {
                url.append("&search=").append(HttpRequestUtils.encode(searchString));
            }
            String response = new HttpRequestUtils(context).getResponse(url.toString(), "application/json", "application/json");
            ApiResponse<List<Message>> apiResponse = response == null ? null : (ApiResponse<List<Message>>) GsonUtils.getObjectFromJson(response,
                    new TypeToken<ApiResponse<List<Message>>>() {
                    }.getType());
            if (apiResponse != null && apiResponse.isSuccess() && apiResponse.getResponse() != null) {
                for (Message message : apiResponse.getResponse()) {
                    message.setSentToServer(true);
                    database.createMessage(message);
                }
                return apiResponse.getResponse();
            }
            exception = new LannoDexException(apiResponse != null ? apiResponse.getErrorMessage() : "Message list not received from server");
        }
        return database.getMessages(searchString, contactId, groupId, startTime, endTime);
    }

    @Override
    protected void onPostExecute(List<Message> messages) {
        if (handler != null) {
            handler.onResult(messages, exception);
        }
    }
}
