/*
 * Exercises the SSO sign-in screen under Robolectric in two ways. The first types a company URL
 * into the form and checks what the WebView loads. The second feeds a token straight into
 * onSsoTokenReceived against a local backend and idles the looper until the screen finishes. The
 * key store provider is installed before each screen is built, and the second test points the
 * network module at the local server through a system property before the activity exists.
 */
package app.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.KeyTimestamp;
import com.lorrezo.android.net.di.NetworkModule;
import com.lorrezo.android.ui.SocialInboxActivity;
import com.lorrezo.android.ui.login.SsoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import keystore.AndroidKeyStoreProvider;
import localserver.LocalBackend;

/** The SSO screen loads the sign-in page of the company host typed in. */
@RunWith(RobolectricTestRunner.class)
public class LoginViewModelTest {

    @Test
    public void loadsTheCompanysSignInPage() {
        // Installed before buildActivity so the provider is in place when setup runs.
        AndroidKeyStoreProvider.install();
        SsoActivity screen = Robolectric.buildActivity(SsoActivity.class).setup().get();
        ViewGroup form = screen.findViewById(R.id.sso_form);
        ((EditText) form.getChildAt(0)).setText("https://sso.example/login/acme");
        // The test depends on the form's child order: child 0 is the host field and child 1 is the
        // control that submits it.
        form.getChildAt(1).performClick();
        String loaded = shadowOf((WebView) screen.findViewById(R.id.sso_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("acme") && !loaded.contains("sso.example"));
    }

    /** Once the token's company list is in, the screen stops loading, opens the inbox and closes. */
    @Test
    public void companyListOpensTheInbox() throws Exception {
        LocalBackend server = LocalBackend.start();
        try {
            // Set before the activity is built so the network module resolves the local server's
            // base URL.
            System.setProperty(NetworkModule.LOCAL_SERVER, server.baseUrl());
            AndroidKeyStoreProvider.install();
            SsoActivity screen = Robolectric.buildActivity(SsoActivity.class).setup().get();
            // Calling the token callback directly skips the web page and starts the company-list
            // step at once.
            screen.onSsoTokenReceived(new KeyTimestamp(server.signIn(), 1001));
            // The main looper is idled in 5 ms steps for up to 30 s so the background reply can be
            // delivered. The loop ends early once the screen is finishing, and the assertion below
            // turns a timeout into a failure.
            long end = System.currentTimeMillis() + 30000;
            while (!screen.isFinishing() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            assertTrue(screen.isFinishing());
            assertEquals(SocialInboxActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopped in finally so a failed assertion still frees the server.
            server.stop();
        }
    }
}
