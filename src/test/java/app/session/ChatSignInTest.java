/*
 * Tests the chat sign-in that follows a company refresh, and sign-out. refreshCompanies() waits
 * for the LannoDexLoginEvent and then for every request to finish. The tests then read the chat
 * SDK's preferences singleton and query the local server directly over HTTP. chatUser reads the
 * profile saved on the chat server, and status checks whether a token is still accepted. The
 * realtime connection is closed after each test.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.realtime.KBMRealTimeService;
import com.lorrezo.android.managers.events.LannoDexLoginEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The chat sign-in (the messenger sign-in that follows the app's: SsoAuthenticator.checkPermission, reached from
 * CompanyRepository.refreshCompanies) and the app's sign-out (through SsoAuthenticator.loadShareData).
 */
public class ChatSignInTest extends SignedIn {

    /**
     * Robolectric's application, the same context that the chat singletons are obtained with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void disconnect() {
        // Ends the realtime connection the sign-in opened, so that it does not carry into the next
        // test.
        KBMRealTimeService.getInstance(context).disconnect();
    }

    private void refreshCompanies() throws Exception {
        // Clears the record so that the await waits for this refresh's login event, not one from
        // an earlier refresh.
        events.posted.clear();
        app.companies().refreshCompanies(errors, null);
        events.await(LannoDexLoginEvent.class);
        // Lets the requests that follow the login finish before the caller asserts on state.
        app.idle();
    }

    /** The user the chat server knows under that id, as its /user/detail answers (the app's chat token). */
    private String chatUser(String userId) throws Exception {
        // Sends the id as the userIds query parameter to the local server's chat endpoint and
        // returns the raw response body.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/chat/user/detail?userIds=" + userId).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + LannoDexUserPreference.getInstance(context).getToken());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns only the response code, which tells whether the server still accepts the given
     * bearer token.
     */
    private int status(String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        return connection.getResponseCode();
    }

    @Test
    public void signInTurnsTheChatOnForTheAppsUser() throws Exception {
        refreshCompanies();

        assertTrue(app.settings().isEnabled());
        LannoDexUserPreference chat = LannoDexUserPreference.getInstance(context);
        assertTrue(chat.isLoggedIn());
        // The chat signs in under the app's user id, 12, and registers the fixed FCM token from
        // the shadow.
        assertEquals("12", chat.getUserId());
        assertEquals(ShadowFirebaseMessaging.TOKEN, chat.getDeviceRegistrationId());
        assertEquals("MarketingMobile", chat.getClientTag());
        // the profile from the token's user metadata is saved on the chat server
        LocalApp.await(() -> chatUser("12").contains("\"displayName\":\"Ada Lovelace\""));
        // The response is polled until the profile is there, because it is saved asynchronously
        // after sign-in.
        assertTrue(chatUser("12").contains("user@example.test"));
    }

    @Test
    public void signOutEndsTheSessionAndTheChatAndARefusedTokenLeavesTheChatOff() throws Exception {
        refreshCompanies();
        assertTrue(app.settings().isEnabled());

        String token = app.settings().getAccessToken();
        // The token is accepted before sign-out, which gives the 401 below its meaning.
        assertEquals(200, status("/v2/me", token));
        // as ActivityNavigator.logout does
        app.deepLinks().loadShareData(errors);
        // Persists the settings that the sign-out changed.
        app.settings().commit();
        app.idle();
        // The chat logs out asynchronously, so this polls rather than asserting at once.
        LocalApp.await(() -> !LannoDexUserPreference.getInstance(context).isLoggedIn());
        assertNull(LannoDexUserPreference.getInstance(context).getToken());
        assertFalse(app.settings().isEnabled());
        // The same token is now refused on the server, not merely forgotten locally.
        assertEquals(401, status("/v2/me", token));

        // with the session gone the messenger token is refused: chat stays off
        refreshCompanies();
        // A second refresh does not turn the chat back on.
        assertFalse(app.settings().isEnabled());
        assertFalse(LannoDexUserPreference.getInstance(context).isLoggedIn());
    }
}
