/*
 * Shows four push-notification switches for the current user, and each toggle the user makes is
 * sent to the server through userManager. Initial states come from the cached user in onCreate,
 * and user and company bus events refresh them later. Every programmatic update detaches the
 * listeners first so it is not sent back as a change. The approvals switch is usable only when
 * system notifications are on and the default company lists mobile_approvals_push; the other three
 * depend on notifications alone.
 */
package com.lorrezo.android.ui.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.app.NotificationManagerCompat;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.CompanyEvent;
import com.lorrezo.android.managers.events.UserEvent;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.ui.FeatureChecker;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.SFBaseActivity;
import com.lorrezo.android.ui.views.FontTextView;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.apache.commons.lang3.ArrayUtils;

import app.api.UserApi;

public class PushSettingsActivity extends SFBaseActivity {

    @Inject
    UserApi userManager;
    @Inject
    FeatureChecker features;
    private Switch approvalsSwitch;
    private Switch instagramSwitch;
    private Switch mentionsSwitch;
    private Switch scwAssignSwitch;
    private View mentionsRow;
    private View scwAssignRow;
    private FontTextView approvalsDisabledText;
    private View notificationsDisabledView;

    /**
     * Both stay null until their events arrive. onCreate reads the user into a local variable, so
     * this field is not set there.
     */
    private Company company;
    private User user;
    private boolean notificationsEnabled;

    private boolean isApprovalsFeatureEnabled() {
        // A null company, as before any CompanyEvent, counts as the feature being off.
        return company != null && ArrayUtils.contains(company.getEnabledFeatures(), "mobile_approvals_push");
    }

    private void updateApprovalsSwitch() {
        // Needs both conditions, so it is called on resume and on company updates, since either
        // can change.
        approvalsSwitch.setEnabled(notificationsEnabled && isApprovalsFeatureEnabled());
    }

    private void initTitle() {
        setCustomTitle(getString(R.string.settings_push));
    }

    @Subscribe
    public void defaultCompanyUpdated(CompanyEvent update) {
        company = update.getCompany();
        updateApprovalsSwitch();
        // Detaches the listener so the setChecked calls below do not fire approvalsListener and
        // send a server update.
        approvalsSwitch.setOnCheckedChangeListener(null);
        if (!isApprovalsFeatureEnabled()) {
            // Without the feature the switch is forced off. With the feature and a known user it
            // mirrors the user's setting, and with no user yet it keeps its current state.
            approvalsSwitch.setChecked(false);
        } else if (user != null){
            approvalsSwitch.setChecked(user.isMobileApprovalsPushEnabled());
        }
        approvalsSwitch.setOnCheckedChangeListener(approvalsListener);

        // The explanation text is visible only while the feature is off.
        approvalsDisabledText.setVisibility(isApprovalsFeatureEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_push_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so userManager and features are ready for the
        // lookups below.
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.inject(this);
        super.onCreate(savedInstanceState);
        approvalsSwitch = (Switch) findViewById(R.id.settings_push_approvals);
        instagramSwitch = (Switch) findViewById(R.id.settings_push_instagram);
        mentionsSwitch = (Switch) findViewById(R.id.settings_push_mentions);
        scwAssignSwitch = (Switch) findViewById(R.id.settings_push_scw_assign);
        mentionsRow = findViewById(R.id.settings_push_mentionsRow);
        // The mentions row shows only when features.isRestricted() is true; the assignment row
        // below depends on isRestrictedByDefault() instead.
        mentionsRow.setVisibility(features.isRestricted()? View.VISIBLE : View.GONE);
        scwAssignRow = findViewById(R.id.settings_push_scwAssignRow);
        scwAssignRow.setVisibility(features.isRestrictedByDefault()? View.VISIBLE : View.GONE);

        // Seeds the switches from the user userManager already holds. This runs before the
        // listeners are attached, so the seeding sends nothing to the server.
        User user = userManager.getUser();
        approvalsSwitch.setChecked(user.isMobileApprovalsPushEnabled());
        instagramSwitch.setChecked(user.isMobileInstagramPushEnabled());
        mentionsSwitch.setChecked(user.isMobileMentionsPushEnabled());
        scwAssignSwitch.setChecked(user.isMobileScwAssignPushEnabled());

        approvalsSwitch.setOnCheckedChangeListener(approvalsListener);
        instagramSwitch.setOnCheckedChangeListener(instagramListener);
        mentionsSwitch.setOnCheckedChangeListener(mentionsListener);
        scwAssignSwitch.setOnCheckedChangeListener(scwAssignListener);

        approvalsDisabledText = (FontTextView) findViewById(R.id.settings_push_approvalsDisabled);
        notificationsDisabledView = findViewById(R.id.settings_push_notificationsDisabled);

        showBackArrow();
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh copy of the current user every time the screen returns.
        userManager.fetchCurrentUser(null, errorListener);
        // Re-read on each resume because the user can change it in system settings. When it is
        // off, the hint view shows and all four switches are disabled, the approvals one through
        // updateApprovalsSwitch.
        notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        notificationsDisabledView.setVisibility(notificationsEnabled ? View.GONE : View.VISIBLE);
        instagramSwitch.setEnabled(notificationsEnabled);
        mentionsSwitch.setEnabled(notificationsEnabled);
        scwAssignSwitch.setEnabled(notificationsEnabled);

        updateApprovalsSwitch();
    }

    @Subscribe
    public void onUserFetched(UserEvent event) {
        user = event.getUser();
        // All four listeners are removed while syncing, so the fetched values are not written back
        // to the server.
        approvalsSwitch.setOnCheckedChangeListener(null);
        instagramSwitch.setOnCheckedChangeListener(null);
        mentionsSwitch.setOnCheckedChangeListener(null);
        scwAssignSwitch.setOnCheckedChangeListener(null);
        // Approvals is synced only when the feature is on; otherwise the switch stays as
        // defaultCompanyUpdated left it.
        if (isApprovalsFeatureEnabled()) {
            approvalsSwitch.setChecked(user.isMobileApprovalsPushEnabled());
        }
        instagramSwitch.setChecked(user.isMobileInstagramPushEnabled());
        mentionsSwitch.setChecked(user.isMobileMentionsPushEnabled());
        scwAssignSwitch.setChecked(user.isMobileScwAssignPushEnabled());
        approvalsSwitch.setOnCheckedChangeListener(approvalsListener);
        instagramSwitch.setOnCheckedChangeListener(instagramListener);
        mentionsSwitch.setOnCheckedChangeListener(mentionsListener);
        scwAssignSwitch.setOnCheckedChangeListener(scwAssignListener);
    }

    /**
     * Field initializers run during construction, so all four listeners exist before onCreate
     * attaches them. Each sends the new checked state to the server and reports failures to
     * errorListener.
     */
    private CompoundButton.OnCheckedChangeListener approvalsListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            userManager.setApprovalsPush(isChecked, errorListener);
        }
    };

    private CompoundButton.OnCheckedChangeListener instagramListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            userManager.setInstagramPush(isChecked, errorListener);
        }
    };

    private CompoundButton.OnCheckedChangeListener mentionsListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            userManager.setMentionsPush(isChecked, errorListener);
        }
    };

    private CompoundButton.OnCheckedChangeListener scwAssignListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            userManager.setScwAssignPush(isChecked, errorListener);
        }
    };

    public void settingsClicked(View view) {
        // Opens the system notification settings page for this app.
        Intent intent = new Intent();
        int sdkVersion = Build.VERSION.SDK_INT;
        // Above API 25 (N_MR1) the package goes in android.provider.extra.APP_PACKAGE; older
        // releases read app_package and app_uid. The action string is the same in both branches.
        if (sdkVersion > Build.VERSION_CODES.N_MR1) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }
        startActivity(intent);
    }
}
