/*
 * React Native screen that renders the "AppContentCenter" JavaScript component inside a frame of a
 * navigation drawer layout. Injection runs before the superclass onCreate, and then the drawer
 * presenter is attached to the inflated layout. Bus events feed the drawer its tabs, accounts and
 * title, with tab index 1 selected after each tab update. Each resume sends a timestamped
 * "contentCenterTabResumed" event to JavaScript when a React context exists.
 */
package com.lorrezo.android.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import app.compose.view.DrawerView;
import app.ui.presenter.TabsView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.ItemListEvent;
import com.lorrezo.android.managers.events.LabelEvent;
import com.lorrezo.android.managers.events.UserListEvent;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ContentCenterActivity extends ReactNativeActivity {
    /**
     * The work is posted to the UI thread so that callers on other threads can open the drawer
     * panel with id content_center_drawer.
     */
    public void openDrawer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerView drawer = (DrawerView)findViewById(R.id.drawer_layout);
                DrawerLayout drawerLayout = drawer.getDrawerLayout();
                View content_center_drawer = findViewById(R.id.content_center_drawer);
                drawerLayout.openDrawer(content_center_drawer);
            }
        });

    }

    /**
     * Returns true whenever the drawer presenter has tabs.
     */
    public boolean isDrawerLocked() {
        return drawerPresenter.hasTabs();
    }

    @Override
    public String getMainComponentName() {
        return "AppContentCenter";
    }

    @Inject
    TabsView drawerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must precede super.onCreate so that drawerPresenter is set before the attach
        // below.
        activitySubcomponent = ((InjectingApplication)getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.injectContentCenterActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_center);
        DrawerView drawer = (DrawerView)findViewById(R.id.drawer_layout);
        drawerPresenter.attach(drawer, this);
        final FrameLayout layout = (FrameLayout) findViewById(R.id.content_view_layout);
        // The superclass's reactRootView is mounted into the content frame only after the layout
        // is set.
        layout.addView(reactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReactInstanceManager reactInstanceManager = ReactNativeManagerHolder.getInstance(getApplication()).getReactInstanceManager();
        ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
        // With no current React context the resume event is skipped, not queued for later.
        if (currentReactContext != null) {
            WritableMap params = Arguments.createMap();
            params.putDouble("timestamp", (double) System.currentTimeMillis());
            currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("contentCenterTabResumed", params);
        }
    }

    @Subscribe
    public void servicesUpdated(UserListEvent event) {
        // The account list from each services event goes straight to the drawer.
        drawerPresenter.showAccounts(event.getUsers());
    }

    @Subscribe
    public void applicationViewComponentsUpdated(ItemListEvent event) {
        drawerPresenter.showTabs(event.getItems());
        // Index 1 is selected again after every tab list update, so the selection is reapplied
        // each time the list changes.
        drawerPresenter.selectTab(1);
    }

    @Subscribe
    public void productsUpdated(LabelEvent event) {
        drawerPresenter.setTitle(event.getLabel());
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the drawer handles menu items here; unhandled items return false.
        if (drawerPresenter.onMenuItemSelected(item)) {
            return true;
        }

        return false;
    }
}
