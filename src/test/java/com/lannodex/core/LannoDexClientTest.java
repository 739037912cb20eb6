/*
 * Runs the client against the local chat server started by LocalChatTest. One test logs a user in,
 * stores an unknown token and shows that an unread-count request renews it through the
 * authentication delegate. The other registers a push token and feeds an SDK push through the
 * messaging service. Each step waits on LocalChat.Result, which idles the main looper until its
 * callback fires, so assertions after get() see finished work.
 */
package com.lannodex.core;

import static com.lannodex.core.LocalChat.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.RemoteMessage;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.account.register.RegistrationResponse;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.conversation.KBMTotalUnreadCountTask;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.api.notification.LannoDexPushReceiver;
import com.lannodex.core.listeners.KBMPushNotificationHandler;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Login and token upkeep, push registration and routing. */
public class LannoDexClientTest extends LocalChatTest {
    @Test
    public void loginStoresTheUserAndAnExpiredTokenIsRenewedThroughTheAppsDelegate() throws Exception {
        RegistrationResponse response = LocalChat.login("ada");
        LannoDexUserPreference preference = LannoDexUserPreference.getInstance(context());
        assertEquals("ada", preference.getUserId());
        assertEquals(response.getAuthToken(), preference.getToken());

        // A token the server did not issue, so the unread-count request that follows has to renew
        // it.
        preference.setToken("expired");
        // The delegate answers at once with a new JWT. The test then expects that JWT stored and
        // the old token replaced.
        LannoDex.getInstance(context()).setAuthenticationDelegate(callback -> callback.onToken("jwt-renewed"));
        LocalChat.Result<Integer> unread = new LocalChat.Result<>();
        KBMTask.execute(new KBMTotalUnreadCountTask(context(), unread));
        // A fresh user has no unread messages, so a count of 0 shows that the request succeeded
        // after renewal instead of failing.
        assertEquals(Integer.valueOf(0), unread.get());
        assertEquals("jwt-renewed", preference.getJwt());
        assertNotEquals("expired", preference.getToken());
    }

    @Test
    public void thePushTokenIsRegisteredAndAnSdkPushIsStored() throws Exception {
        LocalChat.login("ada");
        LocalChat.Result<RegistrationResponse> registered = new LocalChat.Result<>();
        LannoDex.registerForPushNotification(context(), "fcm-token", new KBMPushNotificationHandler() {
            @Override
            public void onSuccess(RegistrationResponse response) {
                registered.onSuccess(response);
            }

            @Override
            public void onFailure(RegistrationResponse response, Exception exception) {
                registered.onError(exception);
            }
        });
        // get() throws if onFailure was called, so a failed registration fails the test here.
        registered.get();
        assertEquals("fcm-token", LannoDexUserPreference.getInstance(context()).getDeviceRegistrationId());

        Map<String, String> data = new HashMap<>();
        data.put("lannodex", "1");
        // The payload is a JSON string nested in the data map; its key p1 is what the database is
        // later searched for.
        data.put("message", "{\"key\":\"p1\",\"contactIds\":\"bob\",\"message\":\"hello\",\"type\":4,\"createdAtTime\":1}");
        assertTrue(LannoDexPushReceiver.isSdkPush(data));
        // A map without the lannodex entry counts as the app's own push, not the SDK's.
        assertFalse(LannoDexPushReceiver.isSdkPush(Collections.singletonMap("message", "the app's own push")));
        KBMFirebaseMessagingService.onMessageReceived(new RemoteMessage.Builder("sender").setData(data).build(), context());
        // The message is stored asynchronously, so it is polled for up to 10 s before its text is
        // checked.
        LocalChat.await(() -> new MessageDatabaseService(context()).getMessage("p1") != null);
        assertEquals("hello", new MessageDatabaseService(context()).getMessage("p1").getMessage());
    }
}
