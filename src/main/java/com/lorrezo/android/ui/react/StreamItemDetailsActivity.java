/*
 * Opens a React Native screen registered as "AppStreamItemDetails" with the stream item
 * coordinate, social service and author id from the launching intent. onCreate injects
 * dependencies and reads the extras before calling super. This screen leaves the WebView cache and
 * cookies as they are on both create and destroy.
 */
package com.lorrezo.android.ui.react;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.ReactNativeActivity;

public class StreamItemDetailsActivity extends ReactNativeActivity {

    private String streamItemCoordinate;
    private String streamItemSocialService;
    private String streamItemAuthorId;

    @NonNull
    @Override
    public Bundle getInitialProperties() {

        // The three values are added to the superclass bundle under the same keys used for the
        // intent extras; a missing extra is passed on as null.
        Bundle params = super.getInitialProperties();

        params.putString("streamItemCoordinate", streamItemCoordinate);
        params.putString("streamItemSocialService", streamItemSocialService);
        params.putString("streamItemAuthorId", streamItemAuthorId);

        return params;
    }

    @Override
    public String getMainComponentName() {

        return "AppStreamItemDetails";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Create subcomponent and inject some dependencies in the main app
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        // Injection runs before super.onCreate, matching the order the other React screens use.
        activitySubcomponent.injectStreamItemDetailsActivity(this);

        // Get intent extras
        Intent intent = getIntent();
        // If there is no intent, the fields keep their default null.
        if (intent != null) {

            streamItemCoordinate = intent.getStringExtra("streamItemCoordinate");
            streamItemSocialService = intent.getStringExtra("streamItemSocialService");
            streamItemAuthorId = intent.getStringExtra("streamItemAuthorId");
        }

        // The extras are read first so that the fields are set if the superclass builds the
        // initial properties during creation.
        super.onCreate(savedInstanceState);
    }

}
