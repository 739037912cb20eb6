/*
 * Builds a comma-separated content description for a message row from its parts; empty parts are
 * left out.
 */
package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.core.api.conversation.Message;

/**
 * Spoken description of a message row: author, text (or the attached file's name) and time.
 */
public class KBMAccessibilityUtils {

    public static String getMessageContentDescription(Context context, Message message, String contactLabel, String timestampDescription) {
        StringBuilder description = new StringBuilder();
        append(description, contactLabel);
        String text = message.getMessage();
        // Falls back to the file name only when the text is empty, for example ("Me", "", file
        // "a.png", "10:05") gives "Me, a.png, 10:05".
        if (TextUtils.isEmpty(text) && message.getFileMeta() != null) {
            text = message.getFileMeta().getName();
        }
        append(description, text);
        append(description, timestampDescription);
        return description.toString();
    }

    /**
     * The separator goes only between non-empty parts, so a null label with text "hi" and time
     * "10:05" gives "hi, 10:05".
     */
    private static void append(StringBuilder description, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (description.length() > 0) {
                description.append(", ");
            }
            description.append(part);
        }
    }
}
