/*
 * React Native screen for the "AppCreateMessage" component, which injects itself through the
 * application before the superclass onCreate runs.
 */
package com.lorrezo.android.ui;

import android.os.Bundle;

public class CreateMessageActivity extends ReactNativeActivity {
    @Override
    public String getMainComponentName() {
        return "AppCreateMessage";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activitySubcomponent = ((InjectingApplication)getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.injectCreateMessageActivity(this);

        super.onCreate(savedInstanceState);
    }
}
