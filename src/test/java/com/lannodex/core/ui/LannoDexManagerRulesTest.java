package com.lannodex.core.ui;

import static com.lannodex.core.LocalChat.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lannodex.core.LocalChat;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import chatserver.LocalChatServer;

/** The widget's display rules and the throttled welcome message. */
@RunWith(RobolectricTestRunner.class)
public class LannoDexManagerRulesTest {
    private LocalChatServer server;
    private int published;

    @Before
    public void start() throws Exception {
        server = LocalChat.start();
        LocalChat.Result<Object> registered = new LocalChat.Result<>();
        LannoDexManager.registerUser(context(), "local-co", null, "local-widget", registered.callback());
        registered.get();
    }

    @After
    public void stop() {
        System.clearProperty(LocalChatServer.COUNTRY);
        LocalChat.stop(server);
    }

    /** A new widget hash with these display conditions, and the widget pointed at it (as publishing a widget does). */
    private void publishConditions(String displayConditions) throws Exception {
        String hash = "rules-" + (++published);
        LocalChat.publish(server, "/local-co/live/" + hash + ".json", "{\"brandStyleId\":\"local-brand\",\"appId\":\"local-app\",\"enabled\":true,"
                + "\"generalConfiguration\":{},\"customerActions\":{},\"redactionConfiguration\":\"[]\",\"displayConditions\":" + displayConditions + "}");
        LocalChat.publish(server, "/local-co/live/local-widget.json", "{\"widgetHash\":\"" + hash + "\",\"displayConditions\":[]}");
    }

    private static String ipList(boolean enabled, String countries) {
        return "{\"enabled\":" + enabled + ",\"ipAddresses\":[],\"countries\":[" + countries + "]}";
    }

    private interface Rule {
        void check(android.content.Context context, LocalChat.Result<Boolean> result);
    }

    private static boolean ask(Rule rule) throws Exception {
        LocalChat.Result<Boolean> result = new LocalChat.Result<>();
        rule.check(context(), result);
        return result.get();
    }

    @Test
    public void displayRulesDecideFromTheWidgetItsThrottleAndTheGeoIpLists() throws Exception {
        assertTrue(ask(LannoDexManager::isWidgetHashValid));
        assertTrue(ask(LannoDexManager::areDisplayConditionsSatisfied));
        LocalChat.publish(server, "/local-co/live/local-widget.json",
                "{\"widgetHash\":\"local-widget-hash\",\"displayConditions\":[{\"typeId\":\"a\",\"satisfied\":true},{\"typeId\":\"b\",\"satisfied\":false}]}");
        assertFalse(ask(LannoDexManager::areDisplayConditionsSatisfied));

        // throttle: off, or a share of 0 % held back, or all of them
        assertFalse(ask(LannoDexManager::checkThrottle));
        publishConditions("{\"enabled\":true,\"throttle\":{\"enabled\":true,\"percentage\":0}}");
        assertTrue(ask(LannoDexManager::checkThrottle));
        publishConditions("{\"enabled\":true,\"throttle\":{\"enabled\":true,\"percentage\":98}}");
        assertFalse(ask(LannoDexManager::checkThrottle));

        // geo-IP: the device's country (US) on the deny list, then on the allow list
        assertTrue(ask(LannoDexManager::checkGeoIpAccess));
        publishConditions("{\"enabled\":true,\"ipBlacklist\":" + ipList(true, "\"US\"") + ",\"ipWhitelist\":" + ipList(false, "") + "}");
        assertFalse(ask(LannoDexManager::checkGeoIpAccess));
        publishConditions("{\"enabled\":true,\"ipBlacklist\":" + ipList(false, "") + ",\"ipWhitelist\":" + ipList(true, "\"DE\",\"US\"") + "}");
        assertTrue(ask(LannoDexManager::checkGeoIpAccess));
        System.setProperty(LocalChatServer.COUNTRY, "FR");
        assertFalse(ask(LannoDexManager::checkGeoIpAccess));
    }

    @Test
    public void theWelcomeMessageIsAskedForOnceAndThenThrottled() throws Exception {
        LocalChat.login("ada");
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        LannoDexUserPreference preference = LannoDexUserPreference.getInstance(context());
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        LannoDexManager.initializeWidgetWithWelcomeMessage(app, null);
        LocalChat.await(() -> preference.getWelcomeMessageCheckAfterTimestamp() > now + 3600);
        // the widget's welcome message arrives in the user's conversation with the widget's app
        MessageDatabaseService database = new MessageDatabaseService(context());
        LocalChat.await(() -> !database.getMessages(null, "local-app", null, null, null).isEmpty());
        assertEquals("Welcome to Local Co!", database.getMessages(null, "local-app", null, null, null).get(0).getMessage());
        LocalChat.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ConversationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // until the server's next check time nothing is asked for
        preference.setWelcomeMessageCheckAfterTimestamp(now + 600);
        LannoDexManager.initializeWidgetWithWelcomeMessage(app, null);
        LocalChat.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertEquals(now + 600, preference.getWelcomeMessageCheckAfterTimestamp());
    }
}
