/*
 * Hosts the React Native "AppApprovals" component inside a drawer layout driven by a TabsView
 * presenter. onCreate injects, sets the content-center layout, attaches the presenter to the
 * drawer and adds reactRootView to the content frame. Otto handlers feed accounts, tabs and the
 * title to the presenter; openDrawer and isDrawerLocked expose drawer state to other callers. Each
 * resume emits an "approvalsTabResumed" event to JavaScript when a React context exists.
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
import com.lorrezo.android.managers.events.UserListEvent;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import app.ui.presenter.TabsView;
import app.compose.view.DrawerView;

public class ApprovalsReactActivity extends ReactNativeActivity {

    @Inject TabsView reactPresenter;

    @Override
    public String getMainComponentName() {
        return "AppApprovals";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so reactPresenter is set before the drawer is
        // attached below.
        activitySubcomponent =
                ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);

        activitySubcomponent.inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_center);
        DrawerView drawerView = (DrawerView) findViewById(R.id.drawer_layout);

        reactPresenter.attach(drawerView, this);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_view_layout);
        // reactRootView, inherited from ReactNativeActivity, is placed inside content_view_layout
        // so the React UI sits within the drawer layout.
        frameLayout.addView(reactRootView);
    }

    @Subscribe
    public void servicesUpdated(UserListEvent event) {
        reactPresenter.showAccounts(event.getUsers());
    }

    @Subscribe
    public void applicationViewComponentsUpdated(ItemListEvent event) {
        reactPresenter.showTabs(event.getItems());
        // Each new tab list selects the first tab.
        reactPresenter.selectTab(0);
    }

    @Subscribe
    public void productsUpdated(LabelEvent event) {
        reactPresenter.setTitle(event.getLabel());
    }

    public void openDrawer() {
        // The drawer is opened through runOnUiThread, so callers on other threads don't touch
        // views directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((DrawerView) findViewById(R.id.drawer_layout)).getDrawerLayout().openDrawer(findViewById(R.id.content_center_drawer));
            }
        });
    }

    public boolean isDrawerLocked() {
        // The drawer counts as locked whenever the presenter has tabs.
        return reactPresenter.hasTabs();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Items the presenter does not handle return false without falling back to
        // super.onOptionsItemSelected.
        if (reactPresenter.onMenuItemSelected(item)) {
           return true;
        }

        return false;
    }

    @Override protected void onResume() {
        super.onResume();
        ReactContext reactContext = ReactNativeManagerHolder.getInstance(getApplication()).getReactInstanceManager().getCurrentReactContext();
        // Before the React context exists nothing is sent; otherwise JS receives the current time
        // in milliseconds, stored as a double.
        if(reactContext != null) {
            WritableMap eventData = Arguments.createMap();
            eventData.putDouble("timestamp", System.currentTimeMillis());
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("approvalsTabResumed", eventData);
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are forwarded to the presenter after the base class handles them.
        reactPresenter.onConfigurationChanged(newConfig);
    }
}
