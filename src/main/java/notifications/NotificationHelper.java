package notifications;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

/**
 * Hands the FCM pushes and token that are not the chat SDK's to Airship, which shows the push.
 */
public class NotificationHelper {

    public static void handleMessage(final Context context, RemoteMessage message) {
        final PushMessage push = new PushMessage(message.getData());
        UAirship.R(airship -> airship.C().a(context, push));
    }

    public static void registerToken(Context context, final String token) {
        UAirship.R(airship -> airship.C().b(token));
    }
}
