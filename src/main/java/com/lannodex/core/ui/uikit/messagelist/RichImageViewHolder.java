/*
 * Binds a rich image message. After the base bind resets the row, it routes taps on the rich
 * layout to the listener given at construction and shows the text bubble only when the message has
 * text.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;

import java.util.List;

/**
 * A rich message of images (template 9): the adapter builds the images into the rich layout; a
 * caption-less message shows no text bubble. Taps on an image reach the listener.
 */
public class RichImageViewHolder extends MessageViewHolder {
    private final KBMRichMessageListener listener;

    public RichImageViewHolder(Context context, List<Message> messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View itemView, KBMRichMessageListener listener, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, itemView, storagePermissionListener, customizationSettings);
        this.listener = listener;
    }

    @Override
    public void bindView() {
        super.bindView();
        // The lambda reads the message field at tap time, so it reports whichever message the
        // holder was bound to last; with no listener the tap does nothing.
        richMessageLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction(activityContext, "image", message, null, null);
            }
        });
        // Set both ways on every bind, since the base bind leaves this layout's visibility alone.
        // TextUtils.isEmpty is true for both null and "", which hides the bubble.
        messageTextLayout.setVisibility(TextUtils.isEmpty(message.getMessage()) ? View.GONE : View.VISIBLE);
    }
}
