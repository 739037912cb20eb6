package app.ui.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.login.SsoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import keystore.AndroidKeyStoreProvider;

/** Job 39: the SSO screen loads the sign-in page of the company host typed in. */
@RunWith(RobolectricTestRunner.class)
public class LoginViewModelTest {

    @Test
    public void loadsTheCompanysSignInPage() {
        AndroidKeyStoreProvider.install();
        SsoActivity screen = Robolectric.buildActivity(SsoActivity.class).setup().get();
        ViewGroup form = screen.findViewById(R.id.sso_form);
        ((EditText) form.getChildAt(0)).setText("https://sso.example/login/acme");
        form.getChildAt(1).performClick();
        String loaded = shadowOf((WebView) screen.findViewById(R.id.sso_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("acme") && !loaded.contains("sso.example"));
    }
}
