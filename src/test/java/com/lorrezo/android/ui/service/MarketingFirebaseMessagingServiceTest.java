package com.lorrezo.android.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.lorrezo.android.ui.InjectingApplication;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.f_2;
import com.urbanairship.push.h_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Push intake: FCM messages and tokens reach Airship as the app set it up. */
@RunWith(RobolectricTestRunner.class)
public class MarketingFirebaseMessagingServiceTest {
    private static final String DEEP_LINK = "{\"^d\":\"lorrezo://approvals\"}";

    private InjectingApplication app;
    private UAirship airship;
    private MarketingFirebaseMessagingService service;

    @Before
    public void takeOff() {
        app = (InjectingApplication) RuntimeEnvironment.getApplication();
        // a fresh take-off for this application, as the sign-in screen's mode switch does
        UAirship.M();
        app.initUrbanAirship();
        UAirship.R(ready -> airship = ready);
        service = Robolectric.setupService(MarketingFirebaseMessagingService.class);
    }

    /** A push that is not the chat SDK's is shown as a notification through Airship, unless it has no alert. */
    @Test
    public void pushIsShownAsNotification() {
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("messageId", "91").build());
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("com.urbanairship.push.ALERT", "A message waits for approval")
                .addData("com.urbanairship.actions", DEEP_LINK).build());
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("A message waits for approval", shadowOf(shown.get(0)).getContentText());
    }

    /** A new FCM token is handed to Airship. */
    @Test
    public void newTokenReachesAirship() {
        service.onNewToken("token-1");
        assertEquals("token-1", airship.C().getPushToken());
    }

    /** The autopilot turns notifications on, consumes opens that carry a deep link and opens links in the app. */
    @Test
    public void autopilotSetsUpAirship() {
        assertTrue(airship.C().isUserNotificationsEnabled());
        h_2 listener = airship.C().getNotificationListener();
        assertTrue(listener.d(new f_2(new PushMessage(Collections.singletonMap("com.urbanairship.actions", DEEP_LINK)), 1)));
        assertFalse(listener.d(new f_2(new PushMessage(Collections.<String, String>emptyMap()), 2)));
        assertTrue(airship.getDeepLinkListener().a("lorrezo://approvals"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName(), opened.getPackage());
    }
}
