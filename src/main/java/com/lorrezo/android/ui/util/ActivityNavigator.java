/*
 * Routes the app's screens by starting Activity intents, and remembers which top-level screen was
 * opened last so that openHome can return to it. The open methods for approvals, pause publishing,
 * content center, calendar, social inbox and notification center each set lastDestination before
 * starting their screen. openHome finishes the calling activity and starts the remembered screen
 * again. logout stops pending store requests, commits settings and replaces the task with the
 * login screen. The approvals screen class is chosen from the multichannel publishing feature
 * flag, which openApprovals and openHome both read again on each call.
 */
package com.lorrezo.android.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import analytics.Analytics;
import approvals.ApprovalItem;
import com.lannodex.core.ui.LannoDexManager;
import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.ApprovalActivity;
import com.lorrezo.android.ui.ApprovalsListActivity;
import com.lorrezo.android.ui.ApprovalsReactActivity;
import com.lorrezo.android.ui.AssignItemActivity;
import com.lorrezo.android.ui.CalendarActivity;
import com.lorrezo.android.ui.ContentCenterActivity;
import com.lorrezo.android.ui.CreateMessageActivity;
import com.lorrezo.android.ui.FeatureChecker;
import com.lorrezo.android.ui.NotificationCenterActivity;
import com.lorrezo.android.ui.PausePublishingActivity;
import com.lorrezo.android.ui.SavedFiltersActivity;
import com.lorrezo.android.ui.SelectLabelsActivity;
import com.lorrezo.android.ui.SocialInboxActivity;
import com.lorrezo.android.ui.login.LoginMFActivity;
import com.lorrezo.android.ui.settings.CodePushInfoActivity;
import com.lorrezo.android.ui.settings.PrivacyPolicyActivity;
import com.lorrezo.android.ui.settings.SettingsActivity;
import com.urbanairship.UAirship;
import app.api.CompanyCampaignStore;
import app.api.DeepLinkHelper;
import app.api.SettingsStore;
import errors.ErrorListener;

import javax.inject.Inject;

public class ActivityNavigator implements Navigator {
    /**
     * Code of the last top-level screen opened: 1 social inbox, 2 approvals, 3 content center, 4
     * calendar, 5 notification center, 6 pause publishing. It starts at 0, which openHome handles
     * the same way as 1.
     */
    private int lastDestination;
    private CompanyCampaignStore campaignStore;
    private ErrorListener errorListener;
    private SettingsStore appSettings;
    private Context context;
    private FeatureChecker featureFlags;
    private DeepLinkHelper deepLinkHelper;
    /**
     * Injected as a field rather than through the constructor, and logout checks it for null
     * before calling onLogout.
     */
    @Inject
    Analytics sessionManager;

    @Inject
    public ActivityNavigator(CompanyCampaignStore campaignStore, ErrorListener errorListener, SettingsStore appSettings, Context context, FeatureChecker featureFlags, DeepLinkHelper deepLinkHelper) {
        this.campaignStore = campaignStore;
        this.errorListener = errorListener;
        this.appSettings = appSettings;
        this.context = context;
        this.featureFlags = featureFlags;
        this.deepLinkHelper = deepLinkHelper;
    }

    @Override
    public void openApprovals(Activity activity) {
        // Recorded so that a later openHome comes back to approvals.
        this.lastDestination = 2;
        activity.startActivity(this.featureFlags.isMultichannelPublishingEnabled() ? new Intent(this.context, ApprovalsReactActivity.class) : new Intent(this.context, ApprovalsListActivity.class));
    }

    @Override
    public void logout(Activity activity) {
        // These calls run before the login intent starts, so requests from the signed-in session
        // are cancelled and settings are committed first.
        this.campaignStore.cancelAllRequests();
        this.deepLinkHelper.loadShareData(this.errorListener);
        this.appSettings.commit();
        Intent intent = new Intent(activity, LoginMFActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so pressing Back on the
        // login screen cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        UAirship.R(new UAirship.c() {
            @Override
            public void a(UAirship airship) {
                airship.C().o0(false);
                airship.r().R();
            }
        });
        Analytics analytics = this.sessionManager;
        if (analytics != null) {
            analytics.onLogout();
        }
    }

    @Override
    public void openHome(Activity activity) {
        // The caller is finished first, and then one screen is chosen from lastDestination. For
        // example, after openCalendar has stored 4, this starts CalendarActivity. A value of 0, 1
        // or any unknown code falls back to SocialInboxActivity.
        activity.finish();
        Class goHomeTo = SocialInboxActivity.class;
        switch (this.lastDestination) {
            case 2:
                // Makes the same feature-flag choice as openApprovals, reading the flag again here
                // so that its current value decides the screen.
                goHomeTo = this.featureFlags.isMultichannelPublishingEnabled() ? ApprovalsReactActivity.class : ApprovalsListActivity.class;
                break;
            case 3:
                goHomeTo = ContentCenterActivity.class;
                break;
            case 4:
                goHomeTo = CalendarActivity.class;
                break;
            case 5:
                goHomeTo = NotificationCenterActivity.class;
                break;
            case 6:
                goHomeTo = PausePublishingActivity.class;
                break;
        }
        activity.startActivity(new Intent(activity, goHomeTo));
    }

    @Override
    public void openCodePushInfo(Activity activity) {
        activity.startActivity(new Intent(activity, CodePushInfoActivity.class));
    }

    @Override
    public void openPausePublishing(Activity activity) {
        this.lastDestination = 6;
        activity.startActivity(new Intent(this.context, PausePublishingActivity.class));
    }

    @Override
    public void openCreateMessage(Activity activity) {
        activity.startActivity(new Intent(activity, CreateMessageActivity.class));
    }

    @Override
    public void openPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }

    @Override
    public void openContentCenter(Activity activity) {
        this.lastDestination = 3;
        activity.startActivity(new Intent(activity, ContentCenterActivity.class));
    }

    @Override
    public void openSavedFilters(Activity activity) {
        activity.startActivity(new Intent(activity, SavedFiltersActivity.class));
    }

    @Override
    public void openLabelSelection(ActivityHost ctx, String selectedStreamItemKey, String selectedLabelsKey) {
        // The host is cast to Context, so it must be a Context subclass or this throws
        // ClassCastException. The result returns to the host under request code 5.
        Intent intent = new Intent((Context) ctx, SelectLabelsActivity.class);
        intent.putExtra("selectedStreamItemKey", selectedStreamItemKey);
        intent.putExtra("selectedLabelsKey", selectedLabelsKey);
        ctx.startActivityForResult(intent, 5);
    }

    @Override
    public void openCalendar(Activity activity) {
        this.lastDestination = 4;
        activity.startActivity(new Intent(this.context, CalendarActivity.class));
    }

    @Override
    public void openSocialInbox(Activity activity) {
        this.lastDestination = 1;
        activity.startActivity(new Intent(this.context, SocialInboxActivity.class));
    }

    @Override
    public void openSettings(Activity activity) {
        // The company fetch starts with a null first argument and the shared error listener before
        // the settings screen opens.
        this.campaignStore.fetchCompany(null, this.errorListener);
        activity.startActivity(new Intent(this.context, SettingsActivity.class));
    }

    @Override
    public void openAssignItem(long streamItemId, ActivityHost ctx) {
        // The host is cast as in openLabelSelection, and the id travels as a long extra named
        // streamItemId.
        Intent intent = new Intent((Context) ctx, AssignItemActivity.class);
        intent.putExtra("streamItemId", streamItemId);
        ctx.startActivity(intent);
    }

    @Override
    public void openLannoDex(Activity activity) {
        LannoDexManager.startLannoDex(activity);
    }

    @Override
    public void openApprovalDetail(ApprovalItem message, Activity activity) {
        // Pending store requests are cancelled before the detail screen opens. The message id, its
        // position and the total count go as extras, and the result comes back under request code
        // 1.
        this.campaignStore.cancelAllRequests();
        Intent intent = new Intent(this.context, ApprovalActivity.class);
        intent.putExtra("messageId", message.getMessageId());
        intent.putExtra("position", message.getPosition());
        intent.putExtra("totalCount", message.getTotalCount());
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void openNotificationCenter(Activity activity) {
        this.lastDestination = 5;
        Intent intent = new Intent(activity, NotificationCenterActivity.class);
        // REORDER_TO_FRONT brings an existing NotificationCenterActivity in the task to the front
        // instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
