/*
 * Turns WebView events into login-screen callbacks: a page start shows loading, a finish shows
 * content, and a main-frame load error swaps in about:blank, whose finish reports the saved error
 * text. URL overrides catch the SSO redirect and pass on its code, turn login-page URLs into
 * reloads, hand mailto links to an email app and open a fixed set of brand pages outside the app.
 * Anything else loads normally.
 */
package com.lorrezo.android.ui.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LoginWebViewClient extends WebViewClient {

    /**
     * Held weakly so the client does not keep the activity alive; every use calls get() again, and
     * most events do nothing once the activity is gone.
     */
    private WeakReference<LoginCallbacks> loginCallbacks;
    private String ssoRedirectUrl;
    /**
     * Written by onReceivedError and read when about:blank finishes; it starts empty, so a blank
     * page with no recorded error shows no text.
     */
    private String lastErrorMessage = "";

    private static final String blankPageUrl = "about:blank";
    private static final String mailtoScheme = "mailto:";
    private static final String loginPageUrl = "https://login.socialapp.example/";
    private static final String homePageUrl = "https://www.brand.example/";
    private static final String termsPageUrl = "https://www.brand.example/terms";
    private final String[] externalLinks = new String[] {
            "https://www.brand.example/", "https://www.brand.example/privacy", termsPageUrl
    };
    /**
     * Matched as exact strings, so the terms page with a query string added is not opened outside.
     */
    private final Set<String> externalLinkSet = new HashSet<String>(Arrays.asList(externalLinks));
    private final String loginUrl = "https://login.socialapp.example/user/login";
    private final String infraLoginUrl = "https://infralogin.socialapp.example/user/login";


    public LoginWebViewClient(LoginCallbacks callbacks, String ssoRedirectUrl) {
        this.loginCallbacks = new WeakReference<>(callbacks);
        this.ssoRedirectUrl = ssoRedirectUrl;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loginCallbacks.get() != null) {
            if (url.equals(blankPageUrl)) {
                loginCallbacks.get().onError(lastErrorMessage);
            } else {
                loginCallbacks.get().onShowContent();
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (loginCallbacks.get() != null) {
            loginCallbacks.get().onShowLoading();
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        // Failures of images, scripts and other subresources are ignored, which leaves the page
        // up.
        if (!request.isForMainFrame()) {
            return;
        }
        String errorMsg = error.getDescription().toString();
        // Errors from mailto links are not shown to the user
        lastErrorMessage = request.getUrl().toString().startsWith(mailtoScheme) ?
                "" : errorMsg;
        // Loading the blank page runs onPageStarted and then onPageFinished with about:blank, and
        // that finish reports the error.
        webView.loadUrl(blankPageUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Checked first, by prefix; if the callbacks are gone, the redirect falls through to the
        // checks below and can load normally.
        if (request.getUrl().toString().startsWith(ssoRedirectUrl) &&
                loginCallbacks.get() != null) {

            final String code = request.getUrl().getQueryParameter("code");
            loginCallbacks.get().onAuthCodeReceived(code);

            return true;
        }

        if (request.getUrl().toString().equals(loginPageUrl) &&
                loginCallbacks.get() != null) {

            loginCallbacks.get().onReloadRequested();
            return true;

        } else if (request.getUrl().toString().startsWith(mailtoScheme)) {

            // When no app handles the link nothing is shown, but true is still returned so the
            // WebView never loads it.
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, request.getUrl()));
            } catch (ActivityNotFoundException e) {
                // No app can handle the mailto link.
            }
            return true;

        } else if (request.getUrl().toString().equals(loginUrl) || request.getUrl().toString().equals(infraLoginUrl)) {

            if (loginCallbacks.get() != null) {
                loginCallbacks.get().onReloadRequested();
            }
            return true;

        } else if (loginCallbacks.get() != null && externalLinkSet.contains(request.getUrl().toString())) {

            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
            return true;

        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
