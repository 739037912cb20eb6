/*
 * Binds one message row. The constructor looks up each shared view once, and each bind resets the
 * row for the message that was set last. Callers call setMessage and then bind; bind calls the
 * overridable bindView, so the most specific override runs. That override calls this one first,
 * which hides every attachment part and sets the text colour, and then reveals only its own part.
 * Because holders are recycled, each bind must reset any state an earlier message could have left
 * behind. The sent-bubble colour read from the widget settings is left in a field for subclasses.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.widget.WidgetLocalRepository;

import java.util.List;

/**
 * A text row of the message list, and the base of the attachment rows: it holds the views every
 * row has (kbm_sent_message_list_view / kbm_received_message_list_view) and shows only the text
 * part; a subclass shows its own part again in its bind.
 */
public class MessageViewHolder extends GenericViewHolder {
    /**
     * The context the holder was built with, used here for theme colours and the widget settings
     * and, in subclasses, for starting activities and showing toasts.
     */
    protected final Context activityContext;
    protected final List<Message> messageList;
    protected final Contact contact;
    protected final Channel channel;
    protected final ContextMenuClickListener contextMenuClickListener;
    protected final KBMCustomizationSettings customizationSettings;
    protected LannoDexStoragePermissionListener storagePermissionListener;
    /**
     * Must be set through setMessage before bind, since bindView reads it without a null check.
     */
    public Message message;
    /**
     * The widget's conversation colour ("#RRGGBB") for sent bubbles, or null.
     */
    protected String sentMessageBubbleColorHex;

    public View container;
    public View timeContainer;
    public ViewGroup nameTextLayout;
    public TextView nameTextView;
    public ImageView contactImage;
    public TextView onlineTextView;
    public ViewGroup messageTextLayout;
    public TextView messageTextView;
    public TextView createdAtTime;
    public ImageView deliveryStatus;
    public ViewGroup richMessageLayout;
    public ImageView downloadMediaIcon;
    public TextView attachedFileName;
    /**
     * Holds every part a subclass may show. A layout without one of these ids leaves a null entry,
     * which bindView skips. The last two entries are the same views as the public
     * downloadMediaIcon and attachedFileName fields.
     */
    private final View[] attachmentLayouts;

    public MessageViewHolder(Context context, List<Message> messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View itemView, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(itemView);
        this.activityContext = context;
        this.messageList = messageList;
        this.contact = contact;
        this.channel = channel;
        this.contextMenuClickListener = contextMenuClickListener;
        this.storagePermissionListener = storagePermissionListener;
        this.customizationSettings = customizationSettings;
        container = itemView.findViewById(R.id.message_container);
        timeContainer = itemView.findViewById(R.id.time_container);
        nameTextLayout = itemView.findViewById(R.id.name_text_layout);
        nameTextView = itemView.findViewById(R.id.name_textView);
        contactImage = itemView.findViewById(R.id.contact_image);
        onlineTextView = itemView.findViewById(R.id.online_textView);
        messageTextLayout = itemView.findViewById(R.id.message_text_layout);
        messageTextView = itemView.findViewById(R.id.message_textView);
        createdAtTime = itemView.findViewById(R.id.created_at_time);
        deliveryStatus = itemView.findViewById(R.id.delivery_status);
        richMessageLayout = itemView.findViewById(R.id.rich_message_layout);
        downloadMediaIcon = itemView.findViewById(R.id.download_media_icon);
        attachedFileName = itemView.findViewById(R.id.attached_file_name);
        attachmentLayouts = new View[]{itemView.findViewById(R.id.audio_layout), itemView.findViewById(R.id.attachment_doc_layout),
                itemView.findViewById(R.id.attachment_preview_layout), itemView.findViewById(R.id.link_preview_layout),
                itemView.findViewById(R.id.location_layout), downloadMediaIcon, attachedFileName};
    }

    /**
     * Only stores the message; nothing is drawn until bind.
     */
    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Entry point for callers; it dispatches to the most specific bindView override.
     */
    public void bind() {
        bindView();
    }

    /**
     * Hides every attachment part and colours the text for the message's direction.
     */
    public void bindView() {
        // Hiding all parts first means a recycled row never keeps an attachment of the message it
        // showed before; subclasses then make their own part visible again.
        for (View view : attachmentLayouts) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        boolean sent = message.isSentMessage();
        // MaterialColors.getColor takes the colour from the theme attribute and falls back to the
        // colour resource of the same name when the theme does not set it.
        messageTextView.setTextColor(sent
                ? MaterialColors.getColor(activityContext, R.attr.sentMessageTextColor, ContextCompat.getColor(activityContext, R.color.sentMessageTextColor))
                : MaterialColors.getColor(activityContext, R.attr.receivedMessageTextColor, ContextCompat.getColor(activityContext, R.color.receivedMessageTextColor)));
        String conversationColor = WidgetLocalRepository.getInstance(activityContext).getConversationColor();
        // Recomputed on every bind and kept only for sent rows whose value starts with "#". For
        // example, "#1A73E8" on a sent message is kept, while "1A73E8", null, or any received
        // message gives null.
        sentMessageBubbleColorHex = sent && conversationColor != null && conversationColor.startsWith("#") ? conversationColor : null;
    }
}
