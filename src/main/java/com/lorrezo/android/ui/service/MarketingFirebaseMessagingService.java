/*
 * Routes incoming Firebase push messages and token changes. A message with a non-empty data
 * payload that the marketing SDK recognises goes to the SDK's handler. Every other message,
 * including one without data, goes to the app's notification helper. A new token is passed to
 * both.
 */
package com.lorrezo.android.ui.service;

import androidx.annotation.NonNull;

import com.lannodex.core.KBMFirebaseMessagingService;
import com.lannodex.core.api.notification.LannoDexPushReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import notifications.NotificationHelper;

public class MarketingFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The size check comes first, so isSdkPush only ever sees a non-empty data map.
        if (remoteMessage.getData().size() > 0 && LannoDexPushReceiver.isSdkPush(remoteMessage.getData())) {
            KBMFirebaseMessagingService.onMessageReceived(remoteMessage, this);
        } else {
            NotificationHelper.handleMessage(getApplicationContext(), remoteMessage);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        KBMFirebaseMessagingService.onNewToken(token, this);
        NotificationHelper.registerToken(getApplicationContext(), token);
    }
}
