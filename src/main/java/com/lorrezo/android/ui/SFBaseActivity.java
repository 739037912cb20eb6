/*
 * Provides the shared setup for the app's activities. onCreate detects an emulator, locks the
 * orientation when configured, logs out of protected screens that lack a company directory id,
 * sets the subclass layout and binds the toolbar as the action bar. onStart and onStop register
 * and unregister the activity on the Otto bus, so subscriber methods in subclasses receive events
 * only while started. The window is marked secure while paused, started activities go through the
 * application's browser-intent rewrite, and permission results produce a granted or denied toast.
 * Subclasses must inject the fields before calling onCreate.
 */
package com.lorrezo.android.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.views.FontTextView;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.ObservablePrefsWrapper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import app.di.ActivityComponent;
import errors.ErrorListener;
import util.StringUtils2;

public abstract class SFBaseActivity extends AppCompatActivity implements ActivityHost {
    /**
     * Static, so it is shared by every activity; when set, the logout check is skipped.
     */
    public static boolean isTest;
    protected ActionBar actionBar;
    /**
     * Assigned by subclasses when they build their subcomponent before onCreate.
     */
    public ActivityComponent activitySubcomponent;
    @Inject protected Bus bus;
    @Inject protected ErrorListener errorListener;
    public boolean isEmulator;
    @Inject protected Navigator navigationHelper;
    @Inject protected ObservablePrefsWrapper preferencesManager;
    protected Toolbar toolbar;

    @Deprecated
    @LayoutRes
    protected abstract int getContentViewId();

    protected FontTextView getCustomTitle() {
        return (FontTextView) toolbar.findViewById(R.id.common_toolbar_title);
    }

    public <T> T getFromActivityGraph(Class<T> type) { return null; }

    public ObservablePrefsWrapper getPreferencesManager() {
        return preferencesManager;
    }

    protected void initToolbar() {
        // A layout without the common toolbar leaves toolbar and actionBar null, which
        // showAndInitDefaultTitle and showBackArrow check for.
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
        }
    }

    protected boolean isNotTestOrEmulator() {
        return !isEmulator && !isTest;
    }

    protected boolean isProtected() { return true; }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String hardware = Build.HARDWARE;
        // The emulator flag is true if the hardware name contains any of the three listed markers.
        boolean isEmulator = hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox");
        this.isEmulator = isEmulator;
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Without an access token, protected screens send the user back to login.
        if (!isTest && isProtected() && StringUtils2.isBlank(preferencesManager.getCompanyDirectoryId())) {
            // Logout is triggered when the stored company directory id is blank; onCreate still
            // goes on afterwards to set the content view and toolbar.
            navigationHelper.logout(this);
        }

        int contentViewId = getContentViewId();
        // Zero means the subclass installs its own content view, as the React screens do.
        if (contentViewId != 0) {
            setContentView(contentViewId);
        }
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            // Up navigation returns to the declared parent activity within the same task.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // While paused the window is marked secure, which hides its content from screenshots and
        // the recent-apps preview; onResume clears the flag again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = true;
        int maxIndex = grantResults.length;

        // The loop stops at the first denial; an empty results array also counts as denied below,
        // so both [GRANTED, DENIED] and [] show the denied toast.
        for (int i = 0; i < maxIndex; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }

        Toast.makeText(this, grantResults.length > 0 && granted ? R.string.common_permissions_granted : R.string.common_permissions_denied, Toast.LENGTH_LONG).show();
    }

    @Override protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        // Registering here pairs with unregistering in onStop; both methods are CallSuper so
        // subclass subscribers stay in step with the bus.
        bus.register(this);
    }

    @Override
    @CallSuper
    protected void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    public void setCustomTitle(CharSequence title) {
        FontTextView customTitle = getCustomTitle();
        customTitle.setVisibility(View.VISIBLE);
        customTitle.updateTextValue(title);
    }

    protected boolean shouldUpdateAutomatically() {
        boolean shouldUpdate;
        if (this.isNotTestOrEmulator()) {
            shouldUpdate = false;
        } else {
            shouldUpdate = false;
        }

        return shouldUpdate;
    }

    protected void showAndInitDefaultTitle() {
        if (toolbar != null) {
            FontTextView customTitle = getCustomTitle();
            customTitle.updateTextValue(getTitle());
            customTitle.setVisibility(View.VISIBLE);
        }
    }

    protected void showBackArrow() {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Both overloads pass the intent through the application's rewrite before starting it, so
        // callers need not do so themselves.
        super.startActivity(((InjectingApplication) getApplication()).rewriteBrowserIntent(intent));
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(((InjectingApplication) getApplication()).rewriteBrowserIntent(intent), options);
    }
}
