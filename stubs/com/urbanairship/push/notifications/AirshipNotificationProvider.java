// Stand-in for the Urban Airship push SDK's (not served) default notification provider: a builds the
// notification shown for a push (title, alert, small icon c), opening the app when tapped with the push's
// fields as the start intent's extras.
package com.urbanairship.push.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.PushMessage;

import java.util.Map;

public class AirshipNotificationProvider {

    public static final String CHANNEL = "com.urbanairship.default";

    protected final Context context;

    public AirshipNotificationProvider(Context context, AirshipConfigOptions options) {
        this.context = context;
    }

    /** The small icon of every notification. */
    protected int c() {
        return context.getApplicationInfo().icon;
    }

    public Notification a(Context context, PushMessage message) {
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(c())
                .setContentTitle(message.getTitle())
                .setContentText(message.getAlert())
                .setAutoCancel(true);
        if (open != null) {
            for (Map.Entry<String, String> field : message.getData().entrySet()) {
                open.putExtra(field.getKey(), field.getValue());
            }
            builder.setContentIntent(PendingIntent.getActivity(context, message.hashCode(), open, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
