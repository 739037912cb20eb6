package com.lannodex.core.api.attachment.urlservice;

import android.content.Context;

import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.conversation.Message;

/**
 * Where a message's file can be streamed from.
 */
public class URLServiceProvider {

    public URLServiceProvider(Context context) {
    }

    public String getUrl(Message message) {
        return message.getFileMeta() == null ? null : HttpRequestUtils.rewrite(message.getFileMeta().getUrl());
    }
}
