// Stand-in for the Urban Airship push SDK's (not served) notification info: the posted push (b = getMessage)
// and the id it was shown under.
package com.urbanairship.push;

public class f_2 {

    private final PushMessage message;
    private final int notificationId;

    public f_2(PushMessage message, int notificationId) {
        this.message = message;
        this.notificationId = notificationId;
    }

    public PushMessage b() {
        return message;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
