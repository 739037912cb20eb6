// Stand-in for the Urban Airship push SDK's (not served) notification listener: c = onNotificationPosted,
// d = onNotificationOpened (true consumes the open), b = onNotificationForegroundAction,
// a = onNotificationBackgroundAction, e = onNotificationDismissed.
package com.urbanairship.push;

public interface h_2 {

    void a(f_2 info, e_2 button);

    boolean b(f_2 info, e_2 button);

    void c(f_2 info);

    boolean d(f_2 info);

    void e(f_2 info);
}
