package com.lannodex.core;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.api.notification.LannoDexPushReceiver;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Takes in what the app's Firebase service receives for the SDK: its pushes and new tokens.
 */
public class KBMFirebaseMessagingService {

    /**
     * Stores the message an SDK push carries (data "message", the message JSON).
     */
    public static void onMessageReceived(RemoteMessage remoteMessage, final Context context) {
        final String json = remoteMessage.getData().get(LannoDexPushReceiver.MESSAGE_KEY);
        if (!LannoDexPushReceiver.isSdkPush(remoteMessage.getData()) || TextUtils.isEmpty(json)) {
            return;
        }
        KBMTask.execute(new KBMAsyncTask<Void, Void>() {
            @Override
            protected Void doInBackground() {
                Message message = (Message) GsonUtils.getObjectFromJson(json, Message.class);
                message.setSentToServer(true);
                new MessageDatabaseService(context).createMessage(message);
                return null;
            }
        });
    }

    /**
     * A new push token is registered at once when a user is logged in.
     */
    public static void onNewToken(String token, Context context) {
        if (LannoDexUserPreference.getInstance(context).isLoggedIn()) {
            LannoDex.registerForPushNotification(context, token, null);
        } else {
            LannoDexUserPreference.getInstance(context).setDeviceRegistrationId(token);
        }
    }
}
