package notifications;

import android.content.Context;

import com.lorrezo.android.R;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.notifications.AirshipNotificationProvider;

/**
 * Builds the app's push notifications, with the brand icon of the drawer.
 */
public class NotificationFactory extends AirshipNotificationProvider {

    public NotificationFactory(Context context, AirshipConfigOptions options) {
        super(context, options);
    }

    @Override
    protected int c() {
        return R.drawable.drawer_khoros_icon;
    }
}
