package com.lannodex.core.api.attachment;

import android.content.Context;

import com.lannodex.core.api.conversation.Message;

/**
 * What a download is for: the message and the size of the place that shows it.
 */
public class AttachmentViewProperties {

    private final int width;
    private final int height;
    private final Context context;
    private final Message message;

    public AttachmentViewProperties(int width, int height, Context context, Message message) {
        this.width = width;
        this.height = height;
        this.context = context;
        this.message = message;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Context getContext() {
        return context;
    }

    public Message getMessage() {
        return message;
    }
}
