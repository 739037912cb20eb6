package com.lannodex.core.ui.uilistener;

import android.content.Context;

import com.lannodex.commons.people.channel.Channel;

/**
 * Handles avatar taps; openConversation is passed through so the handler decides whether to also
 * open a conversation.
 */
public interface KBMProfileClickListener {

    /**
     * Handles clicks on a contact's avatar.
     *
     * @param context                  : Activity from which profile is clicked.
     * @param contactId                : Contact's id
     * @param channel                  : Channel in which contact is present
     */
    void onProfileClick(Context context, String contactId, Channel channel, boolean openConversation);
}
