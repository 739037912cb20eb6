package com.lannodex.core.ui.uilistener;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;

/**
 * Callbacks for a custom toolbar header: back navigation, title updates, and clicks on the contact
 * or channel it shows.
 */
public interface CustomToolbarListener {
    /**
     * Called when the back arrow in the custom header is clicked.
     */
    void onBackClick();

    /**
     * Called when the title of the toolbar changes.
     * @param title Title to be set inside the titlebar.
     */
    void onTitleChange(String title);

    /**
     * Called when the contact or channel in the toolbar is clicked.
     * @param identifier : the contact.
     * @param channel : the channel.
     */
    void onContactChannelClick(Contact identifier, Channel channel);

}
