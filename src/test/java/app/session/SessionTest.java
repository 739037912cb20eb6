/*
 * Tests request bookkeeping, cancelling, sign-out and the persisted session. A request's tag is
 * returned by the call that starts it, and the registry tracks that request as pending until its
 * RequestFinishedEvent. Cancelling posts that finish at once, and the answer is then dropped.
 * After the SSO logout revokes the tokens, the next request reaches handleAuthTokenExpired. A
 * DatabaseModule built anew reads back the stored settings, as after a restart.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.SettingsStore;
import app.network.RequestType;

import com.lorrezo.android.R;
import com.lorrezo.android.dao.di.DatabaseModule;
import com.lorrezo.android.managers.events.TimezoneFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import requests.FetchStartedEvent;
import requests.RequestFinishedEvent;

/** Request bookkeeping, cancelling and the 401 path; sign-out; the session store. */
public class SessionTest extends SignedIn {

    @Test
    public void aRequestStartsAndFinishesUnderItsTag() throws Exception {
        Object tag = app.users().fetchTimezones(errors);
        // FetchStartedEvent is read without waiting, so it has already been posted when
        // fetchTimezones returns.
        FetchStartedEvent started = events.last(FetchStartedEvent.class);
        assertEquals(tag, started.getTag());
        assertEquals(RequestType.GET_TIMEZONES, started.getRequestType());
        // The request counts as pending from its start until its finish event.
        assertTrue(app.registry().hasPending(RequestType.GET_TIMEZONES));

        assertEquals(tag, events.await(RequestFinishedEvent.class).getTag());
        assertFalse(app.registry().hasPending(RequestType.GET_TIMEZONES));
        events.await(TimezoneFilter.class);
    }

    @Test
    public void aCancelledRequestFinishesAndIsNeverAnswered() throws Exception {
        Object tag = app.users().fetchTimezones(errors);
        AtomicBoolean done = new AtomicBoolean();
        // done becomes true only once, for the finish of the request with this tag; it stays false
        // for other requests.
        app.queue().addRequestFinishedListener(request -> done.compareAndSet(false, tag.equals(request.getTag())));
        app.users().cancelRequest(tag);
        // Cancelling posts the finish event at once, with no wait needed.
        assertEquals(tag, events.last(RequestFinishedEvent.class).getTag());
        assertFalse(app.registry().hasPending(RequestType.GET_TIMEZONES));
        // Volley is done with it: dropped before sending or at delivery
        LocalApp.await(done::get);
        app.idle();
        // The cancelled request never delivers its timezones, so no TimezoneFilter is ever posted.
        assertNull(events.last(TimezoneFilter.class));
    }

    @Test
    public void signingOutRevokesTheTokensAndClearsTheSession() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        // what SsoAuthenticator.loadShareData sends (it joins the build with the chat SDK)
        app.sso().logout(app.settings().getKeys(), app.settings().getMode(), answer::set, null);
        LocalApp.await(() -> answer.get() != null);

        app.users().fetchCurrentUser(null, errors);
        app.idle();
        // With the tokens revoked, the user fetch reaches handleAuthTokenExpired and no other
        // handler.
        assertEquals("[authTokenExpired: null]", errors.seen.toString());

        // The access token and account name read null only after the commit.
        app.settings().commit();
        assertNull(app.settings().getAccessToken());
        assertNull(app.settings().getAccountName());
    }

    @Test
    public void theSessionOutlivesARestart() throws Exception {
        String token = app.settings().getAccessToken();
        selectCampaign(8);
        // A new DatabaseModule reads the same stored settings, as the app would after a restart.
        SettingsStore restarted = new DatabaseModule(RuntimeEnvironment.getApplication(), R.raw.ormlite_config, false, "")
                .provideSettingsStore();
        assertEquals(token, restarted.getAccessToken());
        assertEquals("user@example.test", restarted.getAccountName());
        // The server is stored as host and port, here the local server on 127.0.0.1.
        assertEquals("127.0.0.1:" + server.port(), restarted.getServer());
        assertEquals("1001", restarted.getCompanyDirectoryId());
        // The selection of campaign 8 made just above was persisted too.
        assertEquals(8, restarted.getSelectedCampaignId());
    }
}
