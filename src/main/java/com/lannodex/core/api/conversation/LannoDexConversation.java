package com.lannodex.core.api.conversation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.listeners.MessageListHandler;

/**
 * Static entry points for conversation operations; the nested Contacts and Channels classes hold
 * no members.
 */
public class LannoDexConversation {

    public static void loadMessageList(@NonNull final Context context,
                                       @Nullable final String searchString,
                                       final boolean doWeginLocalFlush,
                                       final @Nullable MessageListHandler handler) {
        // When the flag is false, the start time is null rather than the value stored in the user
        // preferences.
        if(!doWeginLocalFlush) {
            KBMTask.execute(new MessageListTask(context, searchString, null, null, null, null, handler, true));
        } else {
            // start the list from the time stored in the user preferences
            KBMTask.execute(new MessageListTask(context, searchString, null, null, LannoDexUserPreference.getInstance(context).getMessageListStartTime(), null, handler, true));
        }
    }

    private static class Contacts {
    }

    private static class Channels {
    }
}
