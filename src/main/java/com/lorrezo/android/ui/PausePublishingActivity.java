/*
 * Hosts a React Native root view inside a drawer layout whose tabs and title are run by a TabsView
 * controller. onCreate injects, sets the layout, attaches the controller to the drawer and puts
 * reactRootView into the content frame. Bus events feed the controller its tabs and title, and
 * configuration and menu events are forwarded to it. Each resume emits pausePublishingTabResumed
 * with a timestamp to JavaScript when a React context exists.
 */
package com.lorrezo.android.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.ItemListEvent;
import com.lorrezo.android.managers.events.LabelEvent;
import com.squareup.otto.Subscribe;

import app.api.StreamRepository;
import app.compose.view.DrawerView;
import app.ui.presenter.TabsView;

import javax.inject.Inject;

public class PausePublishingActivity extends ReactNativeActivity {
    @Inject StreamRepository streamService;

    @Inject TabsView pausePublishingController;

    public boolean isPublishingPaused() {
        // Same check as isDrawerLocked: both report whether the controller has tabs.
        return pausePublishingController.hasTabs();
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.inject(this);
        super.onCreate(savedInstanceState);

        // The layout is set after super.onCreate; the drawer and frame looked up next exist only
        // after this call.
        setContentView(R.layout.activity_content_center);

        final DrawerView drawerLayout = findViewById(R.id.drawer_layout);
        pausePublishingController.attach(drawerLayout, this);
        FrameLayout frameLayout = findViewById(R.id.content_view_layout);
        // reactRootView comes from ReactNativeActivity and is placed inside the content frame.
        frameLayout.addView(reactRootView);
    }

    @Subscribe public void applicationViewComponentsUpdated(ItemListEvent event) {
        pausePublishingController.showTabs(event.getItems());
        // After the tabs are replaced, tab 6 is always selected.
        pausePublishingController.selectTab(6);
    }

    @Subscribe public void productsUpdated(LabelEvent event) {
        pausePublishingController.setTitle(event.getLabel());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        pausePublishingController.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The controller decides for every item; the superclass is not consulted.
        return pausePublishingController.onMenuItemSelected(item);
    }

    @Override public String getMainComponentName() {
        return "AppPausePublishing";
    }

    public boolean isDrawerLocked() {
        return pausePublishingController.hasTabs();
    }

    /**
     * Can be called from any thread: the lookup and the opening of the content_center_drawer view
     * are posted to the UI thread.
     */
    public void openDrawer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DrawerView drawerLayout = findViewById(R.id.drawer_layout);
                drawerLayout.getDrawerLayout().openDrawer(findViewById(R.id.content_center_drawer));
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // Notify React Native
        ReactContext reactContext = ReactNativeManagerHolder.getInstance(getApplication())
                .getReactInstanceManager()
                .getCurrentReactContext();
        // Null while React has no context yet; the event is then dropped, not queued.
        if (reactContext != null) {
            WritableMap result = Arguments.createMap();
            // Milliseconds are stored as a double, since WritableMap has no long type.
            result.putDouble("timestamp", System.currentTimeMillis());
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("pausePublishingTabResumed", result);
        }
    }
}
