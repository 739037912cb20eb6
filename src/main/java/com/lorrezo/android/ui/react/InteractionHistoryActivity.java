/*
 * Opens a React Native screen registered as "AppInteractionHistory" with three stream item values
 * from the launching intent: coordinate, social service and author id. Dependencies are injected
 * and the extras are read before super.onCreate runs. Unlike the creation path, onDestroy clears
 * the WebView cache and all cookies before calling super.
 */
package com.lorrezo.android.ui.react;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.ReactNativeActivity;

public class InteractionHistoryActivity extends ReactNativeActivity {

    private String streamItemCoordinate;
    private String streamItemSocialService;
    private String streamItemAuthorId;

    @NonNull
    @Override
    public Bundle getInitialProperties() {

        // Each value is put under the same key it was read from in the intent, and any of them can
        // be null when its extra is missing.
        Bundle params = super.getInitialProperties();

        params.putString("streamItemCoordinate", streamItemCoordinate);
        params.putString("streamItemSocialService", streamItemSocialService);
        params.putString("streamItemAuthorId", streamItemAuthorId);

        return params;
    }

    @Override
    public String getMainComponentName() {

        return "AppInteractionHistory";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Create subcomponent and inject some dependencies in the main app
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        // Injection happens before super.onCreate so that the dependencies exist while the
        // superclass creates the screen.
        activitySubcomponent.injectInteractionHistoryActivity(this);

        // Get intent extras
        Intent intent = getIntent();
        // With no intent all three fields stay null and are passed on as null.
        if (intent != null) {

            streamItemCoordinate = intent.getStringExtra("streamItemCoordinate");
            streamItemSocialService = intent.getStringExtra("streamItemSocialService");
            streamItemAuthorId = intent.getStringExtra("streamItemAuthorId");
        }

        // Called after the fields are set, so they are filled if the superclass reads the initial
        // properties during creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        // Clear web cache and cookies
        WebView webView = new WebView(getApplicationContext());
        // A temporary WebView is used only to clear the shared cache, including files on disk, and
        // is then destroyed at once.
        webView.clearCache(true);
        webView.destroy();
        // Cookies are removed with no completion callback, and flush then persists the emptied
        // cookie store.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        super.onDestroy();
    }

}
