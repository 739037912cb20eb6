package com.lorrezo.android.ui.settings;

import android.os.Bundle;

import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.ReactNativeActivity;

/**
 * An activity that allows a user to show React Native data responsible for CodePush state
 */
public class CodePushInfoActivity extends ReactNativeActivity {

    /**
     * Injection runs before super.onCreate, so the injected fields are already set when the base
     * activity's setup runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getMainComponentName() {
        // Must match the component name registered on the JavaScript side.
        return "AppCodePushInfo";
    }
}
