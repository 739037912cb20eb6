/*
 * Opens a React Native screen registered as "AppConversationThreading" and passes it the stream
 * item coordinate taken from the launching intent. onCreate injects dependencies, clears the app's
 * WebView cache and all cookies, reads the extra, and only then calls super.onCreate. onDestroy
 * repeats the cache and cookie clearing before calling super.
 */
package com.lorrezo.android.ui.react;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.ReactNativeActivity;

public class ConversationsThreadingActivity extends ReactNativeActivity {

    private String streamItemCoordinate;

    @NonNull
    @Override
    public Bundle getInitialProperties() {

        // The superclass bundle is extended; the value is null if the intent had no such extra or
        // no intent was present.
        Bundle params = super.getInitialProperties();

        params.putString("streamItemCoordinate", streamItemCoordinate);

        return params;
    }

    @Override
    public String getMainComponentName() {

        return "AppConversationThreading";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Create subcomponent and inject some dependencies in the main app
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        // Injection runs before super.onCreate, so the injected dependencies are set before the
        // superclass starts up.
        activitySubcomponent.injectConversationsThreadingActivity(this);

        // Clear cache from possibly previous activities
        WebView webView = new WebView(getApplicationContext());
        // A throwaway WebView is created only to clear the shared WebView cache, including disk
        // files because of true, and is then destroyed.
        webView.clearCache(true);
        webView.destroy();
        // With a null callback removeAllCookies reports no result; flush then writes the cookie
        // store to persistent storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        // Get intent extras
        Intent intent = getIntent();
        if (intent != null) {

            streamItemCoordinate = intent.getStringExtra("streamItemCoordinate");
        }

        // Called last so that streamItemCoordinate is already set if the superclass reads the
        // initial properties while it is created.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        // Clear web cache and cookies
        WebView webView = new WebView(getApplicationContext());
        webView.clearCache(true);
        webView.destroy();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        super.onDestroy();
    }

}
