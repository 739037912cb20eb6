/*
 * Tests sign-in from an authorization code through to a stored session, against a fresh local
 * server for each test. authorize() follows the login page's redirect by hand to get a code. The
 * code is exchanged for an AccessTokenV3, which registerCompany then uses to store the session,
 * companies, user and campaigns. The second test rebuilds the app with no local server, so the
 * registration fails with unknownHostname.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.managers.events.CompanyListEvent;
import com.lorrezo.android.net.dto.AccessTokenV3;
import com.lorrezo.android.net.impl.UriBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalBackend;

/** Sign-in from an authorization code to a stored session, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private LocalBackend server;
    private LocalApp app;

    @Before
    public void setUp() throws Exception {
        // A fresh server and graph for each test, so no session carries over between tests.
        server = LocalBackend.start();
        app = LocalApp.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the sign-in page does in the WebView: redirects to the redirect URI with a code. */
    private String authorize() throws Exception {
        String page = new UriBuilder().getMFALoginUrl(1, "client");
        // Keeps the path of the real login URL but swaps its https scheme and host for the local
        // server's base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(page.replaceFirst("^https://[^/]+", server.baseUrl())).openConnection();
        // Redirects are not followed, so the Location header can be read from the 3xx response
        // itself.
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        assertTrue(location, location.startsWith(UriBuilder.REDIRECT_URL + "?code="));
        // Returns what follows "code=", which is 5 characters long. For a Location ending in
        // "?code=abc" the result is "abc".
        return location.substring(location.indexOf("code=") + 5);
    }

    @Test
    public void codeForTokenThenCompaniesUserAndCampaignsAreStored() throws Exception {
        LocalApp.Events events = new LocalApp.Events(app.bus());
        AtomicReference<AccessTokenV3> token = new AtomicReference<>();
        app.sso().fetchMFAccessToken(new UriBuilder().getMFAccessTokenUrl(1), authorize(), UriBuilder.REDIRECT_URL, "client", "secret",
                token::set, error -> { throw new AssertionError(error); });
        LocalApp.await(() -> token.get() != null);

        LocalApp.Errors errors = new LocalApp.Errors();
        // The company id from the token is passed as a string.
        app.companies().registerCompany(token.get().access_token, "" + token.get().directoryCompanyId, errors, null, app.databases());
        // The campaign list is the last event of the registration, so waiting for it covers the
        // earlier steps.
        CampaignListEvent campaigns = events.await(CampaignListEvent.class);

        assertEquals("[]", errors.seen.toString());
        assertNotNull(events.last(CompanyListEvent.class));
        assertEquals(token.get().access_token, app.settings().getAccessToken());
        assertEquals("user@example.test", app.settings().getAccountName());
        assertEquals("127.0.0.1:" + server.port(), app.settings().getServer());
        assertEquals("Local Co", app.companies().getCurrentCompany().getName());
        assertEquals(2, ((CompanyRepository) app.companies()).getCampaigns2().size());
        assertEquals("Ada", app.users().getUser().getFirstName());
    }

    @Test
    public void withoutNetworkTheUserIsToldSo() throws Exception {
        // no local server setting: the sign-in service's own host is asked, and it cannot be found
        app = LocalApp.start(null);
        LocalApp.Errors errors = new LocalApp.Errors();
        app.companies().registerCompany("token", "1001", errors, null, app.databases());
        // Waits until any handler has been called.
        LocalApp.await(() -> !errors.seen.isEmpty());
        assertEquals("[unknownHostname]", errors.seen.toString());
    }
}
