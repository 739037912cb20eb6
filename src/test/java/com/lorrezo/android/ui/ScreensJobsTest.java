/*
 * Opens screens by intent through the base class and follows the app's own navigation. A click
 * starts an activity, and started() or the shadow's next for-result intent captures it. That
 * screen is opened from the captured intent, and its result is fed back with receiveResult. await
 * polls until the server's responses, delivered on the main looper, have changed the state under
 * test. Between steps, the main looper is idled so posted work runs before the next assertion.
 */
package com.lorrezo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.android.R;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.StreamItem;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.network.RefreshMode;
import app.session.ShadowFirebaseMessaging;

/** Screens reached as the app reaches them. */
@Config(shadows = ShadowFirebaseMessaging.class)
public class ScreensJobsTest extends SignedInScreens {

    /** A multichannel message's accounts open from its detail and list its targets, by service. */
    @Test
    public void multichannelAccountsListTheTargets() throws Exception {
        // Message 604 is opened as position 0 of 1; findMessage returns null until the detail's
        // fetch has stored it, which keeps await polling.
        ApprovalActivity detail = open(ApprovalActivity.class,
                new Intent().putExtra("messageId", 604L).putExtra("position", 0).putExtra("totalCount", 1));
        await(() -> detail.messageStore.findMessage(604L));
        // Idling after the message is found lets the detail bind its views before the accounts
        // container is clicked.
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.expanded_message_accounts_container).performClick();
        Intent accounts = started();
        assertEquals(MultichannelAccountsActivity.class.getName(), accounts.getComponent().getClassName());
        // Each screen gets its own copy of the captured intent, so both receive the same extras
        // the detail put on it.
        for (Class<? extends Activity> screen : List.of(MultichannelAccountsActivity.class, MultichannelTargetsActivity.class)) {
            RecyclerView list = open(screen, new Intent(accounts)).findViewById(R.id.accounts);
            assertEquals(screen.getSimpleName(), 2, list.getAdapter().getItemCount());
            // the accounts are grouped by service, a header above each group (Facebook, then Twitter)
            View facebook = list.getChildAt(0), twitter = list.getChildAt(1);
            // A positive first top leaves room for a header above the first group. A gap between
            // the groups equal to that top fits the second header, e.g. tops at 40 and bottom 100
            // require the second top at 140.
            assertTrue(facebook.getTop() > 0 && twitter.getTop() - facebook.getBottom() == facebook.getTop());
        }
    }

    /** A reply names its author; the people in the conversation come back to it; back asks before discarding. */
    @Test
    public void replyPeopleAndDiscard() throws Exception {
        // the inbox's first page, as the inbox loads it once its tabs are in
        SocialInboxActivity inbox = open(SocialInboxActivity.class, new Intent());
        inbox.socialInboxManager.fetchTabs(inbox.errorListener);
        await(() -> inbox.socialInboxManager.fetchItems(RefreshMode.FROM_SCRATCH, inbox.errorListener, null));
        StreamItem item = await(() -> {
            List<StreamItem> found = app.getDaoComponent().provideStreamItemDao().findByKey("tw-3");
            return found.isEmpty() ? null : found.get(0);
        });
        ResponseActivity response = open(ResponseActivity.class, new Intent()
                .putExtra("service", item.getSocialService()).putExtra("publishingIntent", ReplyAction.RESPOND)
                .putExtra("replyToItemId", item.getId()));
        // The reply screen shows the handle of the author of "tw-3" as the person replied to.
        TextView replyingTo = response.findViewById(R.id.compose_message_replying_to_whom);
        assertEquals("@bob", replyingTo.getText().toString());

        replyingTo.performClick();
        // Request code 6 is what the reply screen uses when starting the people screen for a
        // result; the result is routed back with it.
        ShadowActivity.IntentForResult people = shadowOf(response).getNextStartedActivityForResult();
        assertEquals(6, people.requestCode);
        PeopleInConversationActivity screen = open(PeopleInConversationActivity.class, people.intent);
        ListView list = screen.findViewById(R.id.response_people_in_conversation);
        // The first row is built straight from the adapter, without laying out the list.
        View author = list.getAdapter().getView(0, null, list);
        assertEquals("@bob", ((TextView) author.findViewById(R.id.response_people_in_conversation_item_handle)).getText().toString());
        // Back on the people screen still yields RESULT_OK. Passing its result back leaves the
        // replied-to handle unchanged.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(response).receiveResult(people.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("@bob", replyingTo.getText().toString());

        response.onBackPressed();
        // With a draft open, back only raises a dialog. The positive button confirms the discard,
        // and idling lets the finish run.
        assertFalse(response.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(response.isFinishing());
    }

    /** The account picked on the accounts screen comes back to the message being composed. */
    @Test
    public void pickedAccountComesBackToCompose() throws Exception {
        ComposeMessageActivity compose = open(ComposeMessageActivity.class, new Intent()
                .putExtra("service", SocialService.TWITTER).putExtra("publishingIntent", ReplyAction.NEW_MESSAGE));
        compose.findViewById(R.id.compose_message_accounts).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(compose).getNextStartedActivityForResult();
        AddAccountActivity accounts = open(AddAccountActivity.class, choose.intent);
        ListView list = accounts.findViewById(R.id.compose_message_add_account_root_list_view);
        // The loop returns the position of the row named "Support on Twitter", or null while the
        // adapter is missing or the row is absent, so await waits for the accounts to load.
        int support = await(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.compose_message_add_account_account_name);
                if (name != null && "Support on Twitter".contentEquals(name.getText())) {
                    return i;
                }
            }
            return null;
        });
        // The row is clicked through the list with its position, so the screen's item-click
        // listener records the pick.
        list.performItemClick(list.getAdapter().getView(support, null, list), support, 0);
        accounts.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(accounts).getResultCode());
        shadowOf(compose).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
        // Idling lets the compose screen apply the returned account before its name is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Support on Twitter", ((TextView) compose.findViewById(R.id.selected_account_name)).getText().toString());
    }

    /** A message the server refuses (sent after a while on the compose screen) is confirmed as an error; retrying sends it again and offers the retry once more. */
    @Test
    public void refusedMessageIsConfirmedAsAnErrorAndRetried() throws Exception {
        ComposeMessageActivity compose = open(ComposeMessageActivity.class, new Intent()
                .putExtra("service", SocialService.TWITTER).putExtra("publishingIntent", ReplyAction.NEW_MESSAGE));
        ((EditText) compose.findViewById(R.id.compose_message_body)).setText("   ");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // past the transcoding poller's delay, with no video
        View publish = compose.findViewById(R.id.compose_message_publish_button);
        // Publish is clicked only once it is enabled.
        await(() -> publish.isEnabled() ? Boolean.TRUE : null);
        publish.performClick();

        // The error title and header both come from string resources, so the checks follow the
        // app's own texts.
        ConfirmationActivity confirmation = open(ConfirmationActivity.class, started());
        assertEquals(confirmation.getString(R.string.title_activity_error), confirmation.getTitle().toString());
        assertEquals(confirmation.getString(R.string.confirmation_header_error),
                ((TextView) confirmation.findViewById(R.id.confirmation_header)).getText().toString());
        TextView retry = confirmation.findViewById(R.id.confirmation_button_right);
        // The label switches to retrying at once. await then waits for it to return to retry after
        // the server refuses the message again.
        retry.performClick();
        assertEquals(confirmation.getString(R.string.confirmation_button_retrying), retry.getText().toString());
        String again = confirmation.getString(R.string.confirmation_button_retry);
        await(() -> again.contentEquals(retry.getText()) ? Boolean.TRUE : null);
    }

    /** A specific time picked as date, then time, is the message's schedule in the user's time zone. */
    @Test
    public void pickedDateAndTimeScheduleTheMessage() {
        ComposeMessageActivity compose = open(ComposeMessageActivity.class, new Intent()
                .putExtra("service", SocialService.TWITTER).putExtra("publishingIntent", ReplyAction.NEW_MESSAGE));
        compose.findViewById(R.id.compose_message_schedule).performClick();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Measuring and laying out at 480×800 makes the RecyclerView create view holders, without
        // which findViewHolderForAdapterPosition would find none.
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 800);
        // The third option is the one that leads to the date picker; each idle afterwards lets the
        // next dialog appear.
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, Calendar.MARCH, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The date is read back in Europe/Berlin. MONTH is zero-based, so March (2) prints as 3
        // and the string reads "2027-3-15 14:30".
        Calendar scheduled = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        scheduled.setTime(compose.composeContext.getScheduledPublishDate());
        assertEquals("2027-3-15 14:30", scheduled.get(Calendar.YEAR) + "-" + (scheduled.get(Calendar.MONTH) + 1) + "-"
                + scheduled.get(Calendar.DAY_OF_MONTH) + " " + scheduled.get(Calendar.HOUR_OF_DAY) + ":" + scheduled.get(Calendar.MINUTE));
        // No seconds or milliseconds are left over: the epoch millis divide evenly by 60000.
        assertEquals(0, scheduled.getTimeInMillis() % 60000);
        assertFalse(compose.composeContext.isImmediatePublish());
    }
}
