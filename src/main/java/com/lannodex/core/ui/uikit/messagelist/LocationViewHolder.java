/*
 * Shows, under a message whose text is a JSON object of coordinates, a panel with "lat,lon" that
 * opens a maps app on tap. bindView lets the base class hide every attachment part, then parses
 * the text with getCoordinates. Text that is not such an object leaves the panel hidden, and the
 * row stays a plain text row.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;

import java.util.List;

/**
 * A shared location (the message text is {"lat":..,"lon":..}): its coordinates, opened in a maps
 * app on tap.
 */
public class LocationViewHolder extends MessageViewHolder {
    private final View locationLayout;
    private final TextView locationText;

    public LocationViewHolder(Context context, List<Message> messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View itemView, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, itemView, storagePermissionListener, customizationSettings);
        locationLayout = itemView.findViewById(R.id.location_layout);
        locationText = itemView.findViewById(R.id.location_text);
    }

    /**
     * "lat,lon" of the message, or null when the text holds no coordinates.
     */
    static String getCoordinates(String text) {
        // Every failure ends in null. That covers text that is not JSON, JSON that is not an
        // object, and a missing key, since JsonObject.get then returns null and getAsString throws
        // a NullPointerException, which is a RuntimeException.
        try {
            JsonObject location = JsonParser.parseString(text).getAsJsonObject();
            // getAsString turns a JSON number into its text, so {"lat":52.5,"lon":13.4} gives
            // "52.5,13.4".
            return location.get("lat").getAsString() + "," + location.get("lon").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void bindView() {
        super.bindView();
        final String coordinates = getCoordinates(message.getMessage());
        // Returning here keeps the panel that the base bind hid, so a recycled row shows no stale
        // location.
        if (coordinates == null) {
            return;
        }
        locationLayout.setVisibility(View.VISIBLE);
        locationText.setText(coordinates);
        locationLayout.setOnClickListener(v -> {
            try {
                // Builds a geo: URI that also repeats the coordinates as the q query, for example
                // geo:52.5,13.4?q=52.5,13.4.
                activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + coordinates + "?q=" + coordinates)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activityContext, R.string.com_kbm_info_app_not_found_to_open_file, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
