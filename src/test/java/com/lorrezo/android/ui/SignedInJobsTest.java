/*
 * Runs start and settings flows after the base class's sign-in, without picking a campaign. With a
 * stored token, LoadingActivity opens the inbox and finishes. A push handled by NotificationHelper
 * posts a notification whose tap intent restarts the loading screen on the approval. The time-zone
 * screen applies a picked zone only after a confirmation dialog, which is observed through a
 * toast.
 */
package com.lorrezo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.lorrezo.android.R;
import com.lorrezo.android.models.NotificationType;
import com.lorrezo.android.ui.settings.TimezoneAdapter;
import com.lorrezo.android.ui.settings.TimezonesActivity;
import com.urbanairship.UAirship;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import notifications.NotificationHelper;

/** Once signed in: the start and a module callback reached from its screen. */
public class SignedInJobsTest extends SignedInScreens {

    /** Signed in as the login screen signs in, with no campaign picked yet. */
    @Override
    protected boolean picksCampaign() {
        // With false, the base sign-in clears the started activities right after company
        // registration and skips fetching campaign 7.
        return false;
    }

    /** With a stored access token the start loads and opens the inbox in place of the loading screen. */
    @Test
    public void loadingWithTokenOpensInbox() throws Exception {
        // setup runs the loading screen through resume; started() then waits for the next screen
        // it launches.
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        assertEquals(SocialInboxActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(loading.get().isFinishing());
    }

    /** A tapped approval push starts the app on that message once its campaign loads. */
    @Test
    public void notificationStartOpensApproval() throws Exception {
        UAirship.M();
        app.initUrbanAirship();
        // The data carries campaign 7, message 91 and the approval type; handling it posts a
        // notification.
        NotificationHelper.handleMessage(app, new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("com.urbanairship.push.ALERT", "A message waits for approval").addData("campaignId", "7")
                .addData("messageId", "91").addData("notificationType", NotificationType.APPROVAL.name()).build());
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The saved intent of the first notification's content intent is what a tap would start.
        Intent start = shadowOf(shown.contentIntent).getSavedIntent();
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, start).setup();
        Intent next = started();
        assertEquals(ApprovalsReactActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra's default of 0 would show up if the message id were missing.
        assertEquals(91L, next.getLongExtra("messageId", 0));
        Bundle saved = new Bundle();
        // The saved state keeps the notification type, so a recreated loading screen still knows
        // which push started it.
        loading.saveInstanceState(saved);
        assertEquals(NotificationType.APPROVAL.name(), saved.getString("notificationType"));
    }

    /** Picking another time zone asks first, then changes the user's zone on the server. */
    @Test
    public void pickedTimezoneIsAppliedAfterConfirming() throws Exception {
        TimezonesActivity timezones = Robolectric.buildActivity(TimezonesActivity.class).setup().get();
        RecyclerView items = timezones.findViewById(R.id.items);
        TimezoneAdapter adapter = (TimezoneAdapter) items.getAdapter();
        await(() -> adapter.getItemCount() == 4 ? Boolean.TRUE : null);
        // The list is not laid out, so each position is bound into a fresh holder. The row tagged
        // "America/New_York" is clicked, which raises the confirmation dialog.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TimezoneAdapter.TimezoneViewHolder row = adapter.onCreateViewHolder(items, 0);
            adapter.onBindViewHolder(row, i);
            if ("America/New_York".equals(row.itemView.getTag())) {
                row.itemView.performClick();
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This toast appears once the server has accepted the new zone, so await polls for it.
        String updated = timezones.getString(R.string.settings_timezone_updated);
        await(() -> updated.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
    }
}
