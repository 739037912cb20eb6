/*
 * Drives signed-in screens end to end under Robolectric, using the open, await, started, app and
 * server members of SignedInScreens. The tests check what module-provided callbacks do: a share
 * intent and clipboard text for an Instagram send, push notifications after sign-in, a time zone
 * prompt, a team assignment, and rejecting or deleting an approval message. Each await lambda
 * returns null while its condition is unmet and a value once it holds, and some lambdas repeat an
 * action on each call. Several tests need a fixed order: data is fetched and awaited before the
 * screen that reads it is opened.
 */
package com.lorrezo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import analytics.DefaultAnalytics;
import app.network.RefreshMode;

import com.google.firebase.messaging.RemoteMessage;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.KeyTimestamp;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.login.LoginMFActivity;
import com.lorrezo.android.ui.service.MarketingFirebaseMessagingService;
import com.lorrezo.android.ui.settings.TimezonesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The module-provided callbacks reached from the screens that use them. */
public class ModuleCallbacksTest extends SignedInScreens {

    /**
     * Opens message 601 as position 0 of 3 and waits until its store holds the message. The reject
     * and delete tests both start from this state.
     */
    private ApprovalActivity approval() throws Exception {
        ApprovalActivity approval = open(ApprovalActivity.class,
                new Intent().putExtra("messageId", 601L).putExtra("position", 0).putExtra("totalCount", 3));
        await(() -> approval.messageStore.findMessage(601L));
        return approval;
    }

    /** Sending an Instagram message downloads its image and shares it to Instagram, its text on the clipboard. */
    @Test
    public void instagramSendSharesTheDownloadedImage() throws Exception {
        // Registers an installed Instagram package and grants media read permissions, so the send
        // path finds the app and may read images.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(instagram);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO);
        // FileProvider keeps each authority's roots in a static cache, and every test has its own data directory
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The cache is cleared before the screen opens, so shared URIs are resolved against this
        // test's directory.
        InstagramMessageActivity screen = open(InstagramMessageActivity.class, new Intent().putExtra("messageId", 605L));
        await(() -> screen.messageStore.findMessage(605L));
        ViewGroup bottom = (ViewGroup) screen.findViewById(R.id.instagram_notInstalled).getParent();
        // The send button has no id lookup here. It is found as the sibling just before the
        // not-installed view in the same parent.
        bottom.getChildAt(bottom.indexOfChild(screen.findViewById(R.id.instagram_notInstalled)) - 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent share = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals("image/*", share.getType());
        try (InputStream image = app.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // The bytes read back through the shared URI, Base64-encoded, must equal the fixture
            // string, so the downloaded image reached the share unchanged.
            assertEquals(Base64.getEncoder().encodeToString(image.readAllBytes()),
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        }
        assertEquals("Harbour at dawn", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        // Sharing also finishes the message screen.
        assertTrue(screen.isFinishing());
    }

    /** Signing in on the sign-in screen identifies the user with Airship (pushes, off since sign-out, show again) and Pendo. */
    @Test
    public void signInTurnsPushesBackOn() throws Exception {
        LoginMFActivity login = open(LoginMFActivity.class, new Intent());
        // Signs out first, so pushes are off the way they are after a real sign-out.
        login.navigationHelper.logout(login);
        MarketingFirebaseMessagingService pushes = Robolectric.setupService(MarketingFirebaseMessagingService.class);
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("com.urbanairship.push.ALERT", "A message waits for approval").build();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        pushes.onMessageReceived(push);
        // While signed out, the push must not produce a notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Clears earlier starts, so started() returns the activity launched by sign-in.
        shadowOf(app).clearNextStartedActivities();

        // Posting a KeyTimestamp with the server's sign-in result on the bus stands for sign-in
        // completing.
        login.bus.post(new KeyTimestamp(server.signIn(), 1001));
        assertEquals(SocialInboxActivity.class.getName(), started().getComponent().getClassName());
        // and with Pendo, as the directory's user
        await(() -> {
            // Sends an event on each poll and checks the latest log under the analytics tag. The
            // trailing space in "visitor=5012 " matches that exact id and not a longer one such as
            // 50120.
            new DefaultAnalytics().trackEvent("Signed in", "General", null);
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Pendo");
            return logs.get(logs.size() - 1).msg.contains("visitor=5012 ") ? Boolean.TRUE : null;
        });
        await(() -> {
            // The same push is delivered again on each poll until a notification shows, proving
            // pushes are back on.
            pushes.onMessageReceived(push);
            return shadowOf(notifications).getAllNotifications().isEmpty() ? null : Boolean.TRUE;
        });
    }

    /** The inbox offers the device's time zone when the user's differs; OK opens the time zones, pre-filled. */
    @Test
    public void timezonePromptOpensTheTimezones() throws Exception {
        // Saves the device zone and sets New York. TimeZone.setDefault is JVM-wide, so the finally
        // block restores it for later tests.
        TimeZone device = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            SocialInboxActivity inbox = open(SocialInboxActivity.class, new Intent());
            String title = inbox.getString(R.string.timezone_dialog_title);
            // Finds the prompt among all shown dialogs by its title, not by taking the latest
            // dialog, and confirms it.
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                TextView text = shown.findViewById(androidx.appcompat.R.id.alertTitle);
                if (shown.isShowing() && text != null && title.contentEquals(text.getText())) {
                    ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
            }
            Intent timezones = await(() -> {
                // Each poll consumes one started intent and skips any that is not the time zones
                // screen.
                Intent next = shadowOf(app).getNextStartedActivity();
                return next != null && TimezonesActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            });
            // The time zones screen must be asked to pre-fill its list.
            assertTrue(timezones.getBooleanExtra("prePopulate", false));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    /** A team picked on the assign screen's teams tab is sent as the item's assignment, and the screen closes. */
    @Test
    public void pickedTeamIsAssigned() throws Exception {
        // the current stream's first page, as the inbox loads it before an item is opened
        SocialInboxActivity inbox = open(SocialInboxActivity.class, new Intent());
        // Fetches tabs and waits for stream 501 to be stored before fetching items. The item fetch
        // uses the stream the inbox then holds.
        inbox.socialInboxManager.fetchTabs(inbox.errorListener);
        await(() -> app.getDaoComponent().provideStreamDao().findById(501L));
        inbox.socialInboxManager.fetchItems(RefreshMode.FROM_SCRATCH, inbox.errorListener, null);
        StreamItem item = await(() -> {
            // Waits for the fetched item with key tw-1, whose stored id the assign screen
            // receives.
            List<StreamItem> stored = app.getDaoComponent().provideStreamItemDao().findByKey("tw-1");
            return stored.isEmpty() ? null : stored.get(0);
        });
        AssignItemActivity assign = open(AssignItemActivity.class, new Intent().putExtra("streamItemId", item.getId()));
        RecyclerView teams = assign.findViewById(R.id.assign_item_data);
        await(() -> {
            // Taps the teams tab again on each poll until the list has rows.
            assign.onTeamsClicked(null);
            return teams.getAdapter().getItemCount() > 0 ? Boolean.TRUE : null;
        });
        // RecyclerView creates its child views only during layout, so without measure and layout
        // getChildAt(0) would be null.
        teams.measure(0, 0);
        teams.layout(0, 0, 480, 800);
        teams.getChildAt(0).performClick();
        // Runs the main looper for 100 ms so the team selection is handled before the toolbar's
        // submit button is pressed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((ViewGroup) assign.findViewById(R.id.common_toolbar_right_container)).getChildAt(0).performClick();
        // The assign screen must close and show the assigned toast.
        await(() -> assign.isFinishing() ? Boolean.TRUE : null);
        assertEquals(assign.getString(R.string.scw_toast_assigned), ShadowToast.getTextOfLatestToast());
    }

    /** Reject asks for a reason on the reject screen, then rejects the shown message with it. */
    @Test
    public void rejectRejectsTheShownMessage() throws Exception {
        ApprovalActivity approval = approval();
        approval.findViewById(R.id.approval_button_reject).performClick();
        // Reject starts the reject screen for a result, and the intent is captured here.
        ShadowActivity.IntentForResult reject = shadowOf(approval).getNextStartedActivityForResult();
        assertEquals(RejectActivity.class.getName(), reject.intent.getComponent().getClassName());
        // Returns OK with a reason, as the reject screen would, so the approval screen sends the
        // rejection.
        shadowOf(approval).receiveResult(reject.intent, Activity.RESULT_OK, new Intent().putExtra("reason", "Off brand"));
        // Waits until the stored message for 601 has the REJECTED status.
        await(() -> approval.messageStore.findMessage(601L).getStatus() == MessageStatus.REJECTED ? Boolean.TRUE : null);
    }

    /** Delete asks first, then deletes the shown message and closes its screen with that result. */
    @Test
    public void deleteAsksThenDeletesTheShownMessage() throws Exception {
        ApprovalActivity approval = approval();
        approval.findViewById(R.id.expanded_message_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button on the confirm dialog deletes the message, and the screen then
        // finishes.
        await(() -> approval.isFinishing() ? Boolean.TRUE : null);
        // The result intent reports the deletion, and the message is gone from the store.
        assertTrue(shadowOf(approval).getResultIntent().getBooleanExtra("deleted", false));
        assertNull(approval.messageStore.findMessage(601L));
    }
}
