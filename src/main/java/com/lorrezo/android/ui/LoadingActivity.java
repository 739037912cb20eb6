/*
 * Entry screen that refuses to run on a rooted device and otherwise hands startup to
 * LoadingManager. On a rooted device a non-cancelable dialog appears whose only button ends the
 * task. Otherwise the saved state and two stored preference values go to the manager, which is
 * then attached to this activity; its state is written back in onSaveInstanceState. Campaign
 * events then open the screen matching the notification type for the manager's message id, or
 * fetch the manager's campaign. A static reference to the resumed instance lets a native callback
 * close the task.
 */
package com.lorrezo.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.api.CompanyCampaignStore;
import loading.LoadingManager;
import security.RootDetector;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.CampaignEvent;
import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.models.AppUtils;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class LoadingActivity extends SFBaseActivity {

    @Inject LoadingManager loadingManager;
    @Inject CompanyCampaignStore companyManager;
    @Inject FeatureChecker features;

    /**
     * Set in onResume and cleared in onDestroy only if it still points to this instance, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    private static LoadingActivity loadingActivity;

    @Override protected boolean isProtected() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        ((InjectingApplication) getApplicationContext()).appComponent.inject(this);

        super.onCreate(savedInstanceState);
        final RootDetector rootDetector = new RootDetector(this);

        if (rootDetector.isRooted()) {
            AlertDialog.Builder showDialogBox = new AlertDialog.Builder(LoadingActivity.this);
            showDialogBox.setTitle(getString(R.string.rooted_device_error_title));
            showDialogBox.setMessage(getString(R.string.rooted_device_error_message));
            // Back and outside taps cannot dismiss the dialog, so the OK button and its
            // finishAndRemoveTask are the only way out.
            showDialogBox.setCancelable(false);
            showDialogBox.setPositiveButton(getString(R.string.common_dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishAndRemoveTask();
                }
            });
            showDialogBox.create().show();
        } else {
            // restoreState runs before initialize; on a first start it receives null.
            loadingManager.restoreState(savedInstanceState);
            String password = preferencesManager.getPassword();
            String token = preferencesManager.getIgnoredTimezone();
            loadingManager.initialize(password, token, getApplication());
            loadingManager.attach(this);
        }
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        loadingManager.saveState(outState);
    }

    @Override protected void onResume() {
        super.onResume();
        loadingActivity = this;
    }

    @Override protected void onDestroy() {
        if (loadingActivity == this) {
            loadingActivity = null;
        }
        super.onDestroy();
    }

    @Subscribe public void campaignUpdated(CampaignEvent event) {
        // Acts only when the event is enabled and the manager holds a valid message id. The target
        // starts as CalendarActivity: APPROVAL and REJECTION switch it to ApprovalsReactActivity,
        // INSTAGRAM_ORGANIC_PUBLISHING switches to InstagramMessageActivity only when features are
        // not editable, MENTION keeps CalendarActivity, and any other type starts nothing.
        if (event.isEnabled() && AppUtils.isIdValid(loadingManager.getMessageId())) {
            Class clazz = CalendarActivity.class;
            switch (loadingManager.getNotificationType()) {
                case APPROVAL:
                case REJECTION:
                    clazz = ApprovalsReactActivity.class;
                    break;
                case INSTAGRAM_ORGANIC_PUBLISHING:
                    if (!features.isEditable()) {
                        clazz = InstagramMessageActivity.class;
                    }
                    break;
                case MENTION:
                    break;
                default: return;

            }
            Intent intent = new Intent(this, clazz);
            intent.putExtra("messageId", loadingManager.getMessageId());
            startActivity(intent);
        }
    }

    @Subscribe
    public void campaignsUpdated(CampaignListEvent event) {
        if (event.isEnabled() && AppUtils.isIdValid(loadingManager.getCampaignId())) {
            // Fetches the manager's campaign, passing null as the second argument.
            companyManager.fetchCampaign(loadingManager.getCampaignId(), null, errorListener);
        }
    }

    static {
        // Loaded once, when the class is first initialized, before any instance exists. The library
        // is not in this tree: where it is missing the screen starts without it.
        try {
            System.loadLibrary("native-lib");
        } catch (UnsatisfiedLinkError e) {
            // no native code to call nativeCallBack
        }
    }

    // Called from native code.
    public static void nativeCallBack() {
        // Reads the static field once into a local, so the null check and the call use the same
        // reference even if onDestroy clears it meanwhile.
        LoadingActivity activity = loadingActivity;
        if (activity != null) {
            activity.finishAndRemoveTask();
        }
    }
}
