/*
 * Hosts a React Native screen inside the app's base activity. onCreate builds a ReactRootView,
 * starts the subclass's component with the props from getInitialProperties, and makes the root
 * view the whole content. Pause, resume, back and destroy are forwarded to the shared instance
 * manager obtained from the application, each behind a null check. A static counter of live
 * instances decides when the host is torn down, and one pending listener carries a permission
 * result back to the React side. Subclasses must inject the repositories before calling onCreate,
 * because the props are read there.
 */
package com.lorrezo.android.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.apache.commons.lang3.ArrayUtils;

import app.api.CompanyCampaignStore;
import app.api.StreamRepository;
import app.api.UserApi;

/**
 * Base class for any activity that presents React Native-controlled user interface content.
 */

public abstract class ReactNativeActivity extends SFBaseActivity
        implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    // Live instances; the React host is destroyed when the last one goes away.
    private static AtomicInteger activeInstanceCount = new AtomicInteger(0);

    /**
     * Not injected here; each subclass fills these through its own activity subcomponent before
     * super.onCreate, since getInitialProperties dereferences them at once.
     */
    @Inject CompanyCampaignStore companyRepository;
    @Inject UserApi userRepository;
    @Inject StreamRepository streamRepository;


    protected ReactRootView reactRootView;
    /**
     * Holds at most one listener; a second request made before the first result arrives replaces
     * it.
     */
    private PermissionListener pendingPermissionListener = null;

    /**
     * Builds the initial properties passed to the React Native app.
     * @return A bundle of key-value pairs.
     */
    @NonNull
    public Bundle getInitialProperties() {
        // The company and user are used without null checks, so both must be available whenever a
        // React screen is created.
        Company company = companyRepository.getCurrentCompany();
        User user = userRepository.getUser();

        Bundle initialProps = new Bundle();
        initialProps.putBoolean("showHeader", true);
        initialProps.putString("accessToken", "Bearer " + preferencesManager.getAccessToken());
        initialProps.putString("environment", "https://" + preferencesManager.getServer());
        // Mode 1 maps to "production"; any other value, such as 0 or 2, maps to "staging".
        initialProps.putString("ssoServerType", preferencesManager.getMode() == 1 ? "production" : "staging");
        initialProps.putString("ignoredTimezone", preferencesManager.getIgnoredTimezone());
        initialProps.putString("systemTimezone", TimeZone.getDefault().getID());
        initialProps.putInt("companyId", (int) company.getExternalId());
        initialProps.putInt("campaignId", (int) preferencesManager.getSelectedCampaignId());
        initialProps.putString("companyDirectoryId", String.valueOf(company.getDirectoryId()));

        Stream stream = streamRepository.getCurrentStream();
        // Without a current stream the stream keys are left out of the bundle rather than set to
        // null, and streamType is likewise left out when the stream has no type.
        if (stream != null) {
            initialProps.putLong("streamId", stream.getExternalId());
            initialProps.putString("filterId", stream.getFilterId());
            initialProps.putString("filterQuery", stream.getFilter());
            if (stream.getStreamType() != null) {
                initialProps.putString("streamType", stream.getStreamType().toString());
            }
        }

        Bundle userData = new Bundle();
        userData.putLong("id", user.getId());
        userData.putString("firstName", user.getFirstName());
        userData.putString("lastName", user.getLastName());
        userData.putString("avatar", user.getThumb());
        // viewAccess and role are sent empty here and are not derived from the user.
        userData.putString("viewAccess", "");
        userData.putStringArrayList("role", new ArrayList<String>());
        userData.putString("directoryId", String.valueOf(user.getDirectoryUserId()));
        userData.putInt("directoryUserId", (int) user.getDirectoryUserId());
        userData.putString("email", user.getEmail());

        Bundle timezoneBundle = new Bundle();
        timezoneBundle.putString("name", user.getTimezoneName());
        timezoneBundle.putString("abbreviation", user.getTimezone().get("abbreviation"));
        timezoneBundle.putString("offset", user.getTimezone().get("offset"));
        userData.putBundle("timezone", timezoneBundle);

        initialProps.putBundle("userData", userData);

        // Each flag is true only if the company's privilege array holds that exact string, so a
        // company with ["EDIT_CONTENT"] gets EDIT_CONTENT true and the other two false.
        Bundle privileges = new Bundle();
        privileges.putBoolean("EDIT_ALL_CONTENT",
                ArrayUtils.contains(company.getPrivileges(), "EDIT_ALL_CONTENT"));
        privileges.putBoolean("EDIT_CONTENT",
                ArrayUtils.contains(company.getPrivileges(), "EDIT_CONTENT"));
        privileges.putBoolean("EDIT_COMPANY",
                ArrayUtils.contains(company.getPrivileges(), "EDIT_COMPANY"));

        initialProps.putBundle("privileges", privileges);
        // The same enabled-features array feeds this single flag and the full list below; for
        // features ["planner_collaboration_services", "x"] the flag is true and the list holds
        // both strings.
        initialProps.putBoolean("enabledPlannerCollaborationServices",
                ArrayUtils.contains(company.getEnabledFeatures(), "planner_collaboration_services"));
        initialProps.putStringArrayList("companyEnabledFeatures", new ArrayList<String>(
                Arrays.<String>asList(company.getEnabledFeatures())));

        List<Privilege> privilegeList = companyRepository.getPrivileges();
        ArrayList<String> list = new ArrayList<>(privilegeList.size());
        // Null entries are skipped, so the list may end up shorter than its presized capacity; the
        // others are sent in their toString form.
        for (Privilege priv : privilegeList) {
            if (priv != null) {
                list.add(priv.toString());
            }
        }

        initialProps.putStringArrayList("applicationViewComponents", list);

        Bundle permanentFilters = new Bundle();
        // Each permanent-filter key becomes an int array entry after its Integer array is unboxed;
        // an empty filter map yields an empty bundle.
        for (String key : company.getPermanentFilter().keySet()) {
            permanentFilters.putIntArray(key,
                    ArrayUtils.toPrimitive(company.getPermanentFilter().get(key)));
        }
        initialProps.putBundle("permanentFilters", permanentFilters);

        return initialProps;
    }

    /**
     * Returns the name of the main React Native component to load in this Activity.
     */
    public abstract String getMainComponentName();

    @Override
    protected int getContentViewId() {
        // Zero tells the base onCreate to skip setContentView, leaving onCreate here to install
        // the React root view instead.
        return 0;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JavaScript does not consume the back press, so it must go
        // straight to the platform behaviour; going through onBackPressed here would hand the
        // press back to React again.
        super.onBackPressed();
    }

    /**
     * Lets React Native handle the back press when an instance manager is available.
     */
    @Override
    public void onBackPressed() {
        if (ReactNativeManagerHolder.obtainReactInstanceManager(getApplication()) != null) {
            ReactNativeManagerHolder.obtainReactInstanceManager(getApplication()).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts the React application in a new root view and uses it as the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first so the preferences, emulator flag and logout check are
        // handled before the React app starts; its own content view is skipped because
        // getContentViewId returns 0.
        super.onCreate(savedInstanceState);
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(
                ReactNativeManagerHolder.obtainReactInstanceManager(getApplication()),
                getMainComponentName(),
                getInitialProperties());
        setContentView(reactRootView);
        // The count rises only after the app has started, pairing with the decrement in onDestroy.
        activeInstanceCount.incrementAndGet();
    }

    /**
     * Called when our Activity has been destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unmounting detaches only this screen's component; the shared host keeps running while
        // other React activities remain.
        reactRootView.unmountReactApplication();
        int count = activeInstanceCount.decrementAndGet();
        // The counter is static and shared by every subclass: with two React screens open, closing
        // one leaves the count at 1 and the host running, and closing the second brings it to 0
        // and calls onHostDestroy.
        if (count <= 0 &&
                ReactNativeManagerHolder.obtainReactInstanceManager(getApplication()) != null) {
            ReactNativeManagerHolder.obtainReactInstanceManager(getApplication()).onHostDestroy();
        }
    }

    /**
     * The menu key opens the React Native dev options dialog.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        ReactInstanceManager reactInstanceManager =
                ReactNativeManagerHolder.obtainReactInstanceManager(getApplication());
        // Any other key, or a menu key when no manager exists, falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Called when our Activity has been paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (ReactNativeManagerHolder.obtainReactInstanceManager(getApplication()) != null) {
            ReactNativeManagerHolder.obtainReactInstanceManager(getApplication()).onHostPause(this);
        }
    }

    /**
     * Forwards the result to the pending listener, then clears it.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // This override does not call super, so the base class's granted/denied toast is not shown
        // on React screens; the listener is cleared after delivery so each result is handed over
        // once.
        PermissionListener listener = pendingPermissionListener;
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        pendingPermissionListener = null;
    }

    /**
     * Called when our Activity has been resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ReactNativeManagerHolder.obtainReactInstanceManager(getApplication()) != null) {
            // Passing this activity as the back handler lets React call invokeDefaultOnBackPressed
            // on it.
            ReactNativeManagerHolder.obtainReactInstanceManager(getApplication())
                                    .onHostResume(this, this);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored before the request so the result callback finds it when the
        // result arrives.
        pendingPermissionListener = listener;

        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
}
