// Stand-in for the Urban Airship push SDK's (not served) push manager: it keeps whether the user wants
// notifications (o0 = setUserNotificationsEnabled), the notification provider (n0) and listener (m0), and the
// push token handed to it (b); a shows a received push that has an alert through the provider and tells the
// listener.
// Nothing registers with a push service.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.urbanairship.push.notifications.AirshipNotificationProvider;

public class PushManager {

    private boolean userNotificationsEnabled;
    private AirshipNotificationProvider provider;
    private h_2 listener;
    private String pushToken;
    private int lastId;

    public void o0(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public boolean isUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void n0(AirshipNotificationProvider provider) {
        this.provider = provider;
    }

    public void m0(h_2 listener) {
        this.listener = listener;
    }

    public h_2 getNotificationListener() {
        return listener;
    }

    public void b(String token) {
        pushToken = token;
    }

    public String getPushToken() {
        return pushToken;
    }

    /** Shows the push when the user wants notifications, a provider is set and the push has an alert. */
    public void a(Context context, PushMessage message) {
        if (!userNotificationsEnabled || provider == null || TextUtils.isEmpty(message.getAlert())) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(AirshipNotificationProvider.CHANNEL, "Notifications",
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = provider.a(context, message);
        int id = ++lastId;
        manager.notify(id, notification);
        if (listener != null) {
            listener.c(new f_2(message, id));
        }
    }
}
