package com.lannodex.core.ui.attachmentview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.R;

/**
 * Colours of attachment controls inside a bubble.
 */
public class KBMAttachmentUtils {

    /**
     * The bubble's text colour (sent or received), so icons and progress read on the bubble.
     */
    public static int getContrastColor(Context context, Message message) {
        if (message.isSentMessage()) {
            return MaterialColors.getColor(context, R.attr.sentMessageTextColor, ContextCompat.getColor(context, R.color.sentMessageTextColor));
        }
        return MaterialColors.getColor(context, R.attr.receivedMessageTextColor, ContextCompat.getColor(context, R.color.receivedMessageTextColor));
    }
}
