/*
 * Shows the saved-filters React screen by naming its component and injecting dependencies before
 * the base React setup runs.
 */
package com.lorrezo.android.ui;

import android.os.Bundle;

import app.di.ActivityComponent;

/**
 * Shows the inbox saved filters React Native screen.
 */

public class SavedFiltersActivity extends ReactNativeActivity {

    @Override
    public String getMainComponentName() {
        return "AppInboxSavedFilters";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityComponent component = ((InjectingApplication) getApplicationContext())
                .createActivitySubcomponent(this);
        this.activitySubcomponent = component;
        // Injection must precede super.onCreate, which reads the injected repositories to build
        // the initial props.
        component.injectSavedFiltersActivity(this);
        super.onCreate(savedInstanceState);
    }

}
