/*
 * Tests of the composer for a new Twitter message, each starting from a composer opened by the
 * before-method. They cover the character counter and publishing, the title section that the
 * overflow menu adds and removes, and how the schedule sheet changes the schedule button. The
 * title test also reads back what the local server stored for the approval, so it checks the
 * published request as well as the screen.
 */
package app.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrezo.android.R;
import com.lorrezo.android.ui.SignedInScreens;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.ComposeMessageActivity;
import com.lorrezo.android.ui.ConfirmationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/** The compose screen for a new Twitter message. */
public class ComposeMessagePresenterTest extends SignedInScreens {
    private ComposeMessageActivity screen;

    /**
     * Runs before every test, so each test gets a fresh composer for a new Twitter message.
     */
    @Before
    public void openCompose() {
        screen = open(ComposeMessageActivity.class, new Intent()
                .putExtra("service", SocialService.TWITTER)
                .putExtra("publishingIntent", ReplyAction.NEW_MESSAGE));
    }

    /** The counter shows the characters left, and publishing leads to the confirmation. */
    @Test
    public void countsAndPublishes() throws Exception {
        ((EditText) screen.findViewById(R.id.compose_message_body)).setText("hello world");
        TextView counter = screen.findViewById(R.id.compose_message_character_counter);
        // 269 is 280 minus the 11 characters of "hello world".
        assertEquals("269", counter.getText().toString());

        View publish = screen.findViewById(R.id.compose_message_publish_button);
        await(() -> publish.isEnabled() ? Boolean.TRUE : null);
        publish.performClick();
        assertEquals(ConfirmationActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The overflow menu adds the title section, and then offers to remove it; a removed title is not published. */
    @Test
    public void overflowAddsAndRemovesTheTitle() throws Exception {
        // the window shown, as a device's window manager shows it: layout transitions run only in a shown window
        screen.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // A short idle lets the visibility dispatch settle before the title section is read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        View title = screen.findViewById(R.id.compose_message_title_section);
        assertEquals(View.GONE, title.getVisibility());
        screen.findViewById(R.id.compose_message_overflow).performClick();
        // The overflow opens a list popup whose first entry toggles the title; the entry is read
        // again through getView because its text changes from add to remove.
        ListView menu = shadowOf(screen.getApplication()).getLatestListPopupWindow().getListView();
        TextView add = (TextView) menu.getAdapter().getView(0, null, menu);
        assertEquals(screen.getString(R.string.compose_message_add_title), add.getText().toString());
        add.performClick();
        assertEquals(View.VISIBLE, title.getVisibility());
        ((EditText) screen.findViewById(R.id.compose_message_title)).setText("Draft title");

        TextView remove = (TextView) menu.getAdapter().getView(0, null, menu);
        assertEquals(screen.getString(R.string.compose_message_remove_title), remove.getText().toString());
        remove.performClick();
        assertEquals(View.GONE, title.getVisibility());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // the section animates out of the layout

        ((EditText) screen.findViewById(R.id.compose_message_body)).setText("no title");
        View publish = screen.findViewById(R.id.compose_message_publish_button);
        await(() -> publish.isEnabled() ? Boolean.TRUE : null);
        publish.performClick();
        // Consumes the confirmation intent; the sent message is then read back from the local
        // server's approvals for campaign 7, authorized with the session's token.
        started();
        HttpURLConnection approvals = (HttpURLConnection) new URL(server.baseUrl() + "/ws/company/42/campaign/7/approvals").openConnection();
        approvals.setRequestProperty("Authorization", "Bearer " + token);
        // The first agenda item's data is the message just sent: its body comes back as the
        // summary, and the removed title must come back null or empty.
        JsonObject sent = JsonParser.parseReader(new InputStreamReader(approvals.getInputStream())).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("agendaItems").get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals("no title", sent.get("summary").getAsString());
        assertTrue(sent.get("title").isJsonNull() || sent.get("title").getAsString().isEmpty());
    }

    /** Choosing "unscheduled" in the schedule sheet turns the schedule button to its draft icon. */
    @Test
    public void unscheduledChoiceShowsOnTheButton() {
        ImageView schedule = screen.findViewById(R.id.compose_message_schedule);
        schedule.performClick();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The dialog's list is measured and laid out by hand at 480 by 800 so its view holders
        // exist, since without a layout findViewHolderForAdapterPosition returns null.
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 800);
        // Position 3 is the option this test clicks as unscheduled.
        options.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The button's new drawable is checked by the resource it was created from.
        assertEquals(R.drawable.bb_ic_calendar_touch, shadowOf(schedule.getDrawable()).getCreatedFromResId());
    }
}
