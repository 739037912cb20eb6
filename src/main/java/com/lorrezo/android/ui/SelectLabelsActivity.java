/*
 * Shows the label-picking React screen and returns the chosen labels to the caller. The initial
 * props add the stream item and labels keys from the launching intent. The activity also acts as a
 * React package that exposes one native module, through which JavaScript calls closeAndRefresh to
 * track the change, set RESULT_OK with the labels and the item key, and finish whichever activity
 * is current.
 */
package com.lorrezo.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import analytics.Analytics;
import app.di.ActivityComponent;

public class SelectLabelsActivity extends ReactNativeActivity
        implements ReactPackage {

    @Inject Analytics analyticsTracker;

    @NonNull
    @Override
    public Bundle getInitialProperties() {
        final Bundle data = super.getInitialProperties();
        final Intent intent = getIntent();

        // Absent extras are passed on as null strings.
        data.putString("selectedStreamItemKey", intent.getStringExtra("selectedStreamItemKey"));
        data.putString("selectedLabelsKey", intent.getStringExtra("selectedLabelsKey"));

        return data;
    }

    @Override
    public String getMainComponentName() {
        return "AppSelectLabels";
    }

    public void trackEvent(String eventName, String eventCategory) {
        analyticsTracker.track(eventName, eventCategory);
    }

    @Override public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        // One module and no view managers; the module's methods act on React's current activity
        // rather than on the activity that created the package.
        return Arrays.<NativeModule>asList(
                new SelectLabelsActivityModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityComponent component = ((InjectingApplication) getApplicationContext())
                .createActivitySubcomponent(this);
        this.activitySubcomponent = component;
        component.injectSelectLabelsActivity(this);

        super.onCreate(savedInstanceState);
    }

    public class SelectLabelsActivityModule extends ReactContextBaseJavaModule {


        public SelectLabelsActivityModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @ReactMethod
        public void closeAndRefresh(String labels) {
            // Tracking is skipped when the current activity is of another type, but the result and
            // finish below still apply to it.
            if (getCurrentActivity() instanceof SelectLabelsActivity) {
                ((SelectLabelsActivity) getCurrentActivity()).trackEvent(
                        "Inbound labels changed", "Social Inbox");
            }

            Intent returnIntent = new Intent();
            // The item the labels were chosen for comes back with them, so the inbox refreshes it.
            returnIntent.putExtra("selectedStreamItemKey",
                    getCurrentActivity().getIntent().getStringExtra("selectedStreamItemKey"));
            // The labels arrive from JavaScript as one string and are returned unchanged.
            returnIntent.putExtra("selectedLabelsKey", labels);
            getCurrentActivity().setResult(Activity.RESULT_OK, returnIntent);
            getCurrentActivity().finish();
        }

        @Override
        public String getName() {
            // JavaScript reaches the module under this name.
            return "SelectLabelsActivityModule";
        }
    }
}
