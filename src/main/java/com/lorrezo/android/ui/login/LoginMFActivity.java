/*
 * Runs the multi-factor login in a WebView and switches the screen between loading, content and
 * error views as LoginWebViewClient reports page events. The redirect's auth code goes to
 * ssoManager with the current SSO mode. Otto events then carry the sign-in onward: a KeyTimestamp
 * registers the company, and an enabled CompanyListEvent fetches config and timezones, opens the
 * inbox and finishes. A hidden multi-pointer tap gesture flips the stored SSO mode and reloads the
 * page.
 */
package com.lorrezo.android.ui.login;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.DeepLinkHelper;
import app.api.UserApi;
import app.network.UrlBuilder;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.distribute.Distribute;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.CompanyListEvent;
import com.lorrezo.android.managers.events.KeyTimestamp;
import com.lorrezo.android.managers.events.StringHolder;
import com.lorrezo.android.net.impl.UriBuilder;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.SFBaseActivity;
import com.squareup.otto.Subscribe;
import com.urbanairship.UAirship;

import javax.inject.Inject;
import javax.inject.Named;

public class LoginMFActivity extends SFBaseActivity implements LoginCallbacks {

    private WebView webView;
    private View loadingView;
    private TextView errorMessageView;
    private WebViewClient webViewClient;

    @Inject UrlBuilder uriBuilder;
    @Inject DeepLinkHelper ssoManager;
    @Inject CompanyCampaignStore companyManager;
    @Inject UserApi userManager;
    @Inject
    @Named("identifyCallback") Converter<Void, Void> identifyCallback;

    private MultiTouchTapListener touchListener;
    private final int emulatorPointerCount = 1;
    private final int devicePointerCount = 2;
    /**
     * A press counts only if it has at least requiredPointerCount pointers: one on an emulator,
     * two on a device. With 500 ms and six taps, seven such presses, each under half a second
     * apart, fire the switch, because the first press only starts the series.
     */
    private final int tapIntervalMs = 500;
    private final int tapCount = 6;


    /**
     * Both the URL's mode and its share title come from the current SSO mode, so the URL changes
     * after the gesture flips it.
     */
    private String buildMfaLoginUrl() {
        return uriBuilder.getMFALoginUrl(getSsoMode(), ssoManager.getShareTitle(getSsoMode()));
    }

    private int requiredPointerCount() {
        return isEmulator ? emulatorPointerCount : devicePointerCount;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_mfa;
    }

    @Override
    protected boolean isProtected() {
        return false;
    }

    private int getSsoMode() {
        return preferencesManager.getMode();
    }

    /**
     * Both flags start Crashes and Distribute. Only auto-update starts Distribute. Only
     * isNotTestOrEmulator starts Crashes. With neither flag, AppCenter is not started.
     */
    private void initAppCenter() {
        if (shouldUpdateAutomatically() && isNotTestOrEmulator()) {
            AppCenter.start(getApplication(), "YOUR_APP_CENTER_SECRET", Crashes.class, Distribute.class);
        } else if (shouldUpdateAutomatically()) {
            AppCenter.start(getApplication(), "YOUR_APP_CENTER_SECRET", Distribute.class);
        } else if (isNotTestOrEmulator()) {
            AppCenter.start(getApplication(), "YOUR_APP_CENTER_SECRET", Crashes.class);
        }
    }

    private void setUpWebView() {
        // Hidden multi-finger tap gesture that switches between the QA and production SSO modes
        touchListener = new MultiTouchTapListener(requiredPointerCount(), tapIntervalMs, tapCount,
                new Converter<Void,Void>() {
            private Toast toast;

            @Override
            public Void convert(Void arg) {
                int ssoMode = preferencesManager.getMode();
                // Flips 1 to 0 and 0 to 1; a stored 2 would become 1.
                ssoMode = (ssoMode + 1) % 2;
                preferencesManager.setMode(ssoMode);
                loadLoginPage();
                UAirship.M();
                InjectingApplication app = (InjectingApplication) getApplicationContext();
                app.initUrbanAirship();
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(getApplicationContext(), "SSO mode: " + (ssoMode == 1 ? "Prod" : "QA"), Toast.LENGTH_SHORT);
                toast.show();
                return null;
            }
        });
        // The client keeps only a weak reference to this activity and treats any URL starting with
        // REDIRECT_URL as the auth redirect.
        webViewClient = new LoginWebViewClient(this, UriBuilder.REDIRECT_URL);

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setClickable(true);
        webView.setWebViewClient(webViewClient);
        // Returning false lets the WebView still handle the touch for scrolling and clicks;
        // MultiTouchTapListener itself always returns true, which would otherwise consume the
        // touch.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchListener.onTouch(v, event);
                return false;
            }
        });

        // Several settings are set twice and the later calls win, which leaves built-in zoom on
        // without on-screen controls, overview mode on and a wide viewport.
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(false);
        ws.setLoadWithOverviewMode(false);
        ws.setSaveFormData(false);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);

        CookieManager.getInstance().setAcceptCookie(true);

        loadLoginPage();
    }

    private void loadLoginPage() {
        final String ssoUrl = buildMfaLoginUrl();
        webView.loadUrl(ssoUrl);
    }

    @Override
    public void onShowLoading() {
        webView.setVisibility(View.GONE);
        errorMessageView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowContent() {
        webView.setVisibility(View.VISIBLE);
        errorMessageView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The code is the redirect's code query parameter, so it is null when that parameter is
     * missing; it is passed on unchanged along with the redirect URL.
     */
    @Override
    public void onAuthCodeReceived(final String code) {
        ssoManager.saveShareText(getSsoMode(),
                code, UriBuilder.REDIRECT_URL);
    }

    @Override
    public void onReloadRequested() {
        loadLoginPage();
    }

    /**
     * An empty message, as left by a failed mailto link or by a blank page with no recorded error,
     * hides the error text; the loading view stays shown beside any error.
     */
    @Override
    public void onError(final String message) {
        webView.setVisibility(View.GONE);
        if (message.isEmpty()) {
            errorMessageView.setVisibility(View.GONE);
        } else {
            errorMessageView.setVisibility(View.VISIBLE);
            errorMessageView.setText(message);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onSsoTokenReceived(KeyTimestamp keyTimestamp) {
        companyManager.registerCompany(keyTimestamp.getKey(), keyTimestamp.getTimestamp() + "",
                errorListener, identifyCallback, ((InjectingApplication) getApplication()).getDaoComponent());
    }

    /** A failed code exchange: its reason shows in the screen's error text. */
    @Subscribe
    public void onSsoTokenFailed(StringHolder error) {
        onError(error.getText());
    }

    @Subscribe
    public void onCompanyListUpdated(CompanyListEvent companyListEvent) {
        // A disabled list leaves the user on this screen; finishing after opening the inbox takes
        // login off the back stack.
        if (companyListEvent.isEnabled()) {
            companyManager.fetchConfig(errorListener);
            userManager.fetchTimezones(errorListener);
            navigationHelper.openSocialInbox(this);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle state) {
        InjectingApplication app = (InjectingApplication) getApplicationContext();
        app.appComponent.inject(this);
        super.onCreate(state);
        webView = (WebView) findViewById(R.id.loginWebView);
        loadingView = findViewById(R.id.loadingView);
        errorMessageView = (TextView) findViewById(R.id.login_error_message);
        // Each creation resets the mode to 1, so a QA mode chosen by the gesture lasts only until
        // the activity is recreated.
        preferencesManager.setMode(1);

        // Must come after the view lookups, since setUpWebView uses webView and its first page
        // load drives the other views.
        setUpWebView();

        initAppCenter();
        // The reason LoginPresenter sent the user back here, such as an expired session.
        String loginError = getIntent().getStringExtra("loginErrorMessageExtra");
        if (loginError != null) {
            Toast.makeText(this, loginError, Toast.LENGTH_LONG).show();
        }
    }

}
