package com.lannodex.core.ui.conversation.richmessaging.callbacks;

import android.content.Context;

import com.lannodex.core.api.conversation.Message;

import java.util.Map;

/**
 * Told when the user acts on a rich message: a quick reply to send (action "quickReply", data the
 * reply text, replyMetadata the metadata the reply carries) or a link to open (action "link").
 */
public interface KBMRichMessageListener {
    void onAction(Context context, String action, Message message, Object data, Map<String, String> replyMetadata);
}
