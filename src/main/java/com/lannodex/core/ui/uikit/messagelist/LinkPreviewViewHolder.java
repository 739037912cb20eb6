/*
 * Shows, under a text message, a preview of the first web address found in its text. bindView
 * first lets the base class hide every attachment part, then looks up the address with
 * getFirstUrl. Only when an address is found does it reveal the preview, fill it with the host and
 * the address, and hook the tap to open it.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.richmessaging.views.KBMLinkPreview;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;

import java.util.List;
import java.util.regex.Matcher;

/**
 * A text row whose message holds a link: below the text, the link's host and address, opened on
 * tap (videos in the in-app players).
 */
public class LinkPreviewViewHolder extends MessageViewHolder {
    /**
     * Looked up once per holder in the constructor and reused on every bind as the row is
     * recycled.
     */
    private final View linkPreviewLayout;
    private final TextView titleView;
    private final TextView urlView;

    public LinkPreviewViewHolder(Context context, List<Message> messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View itemView, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, itemView, storagePermissionListener, customizationSettings);
        linkPreviewLayout = itemView.findViewById(R.id.link_preview_layout);
        titleView = itemView.findViewById(R.id.link_preview_title);
        urlView = itemView.findViewById(R.id.link_preview_url);
    }

    /**
     * The first web address in the text, or null.
     */
    static String getFirstUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    @Override
    public void bindView() {
        super.bindView();
        final String url = getFirstUrl(message.getMessage());
        // The base bind has just hidden the preview, so a recycled row whose new text has no
        // address shows none.
        if (url == null) {
            return;
        }
        linkPreviewLayout.setVisibility(View.VISIBLE);
        String host = Uri.parse(url.contains("://") ? url : "https://" + url).getHost();
        titleView.setText(host != null ? host : url);
        urlView.setText(url);
        // Set on every bind, so the tap opens this message's address, which the lambda captures
        // from the final url.
        linkPreviewLayout.setOnClickListener(v -> KBMLinkPreview.OpenLinkTask.openLink(activityContext, url));
    }
}
