/*
 * Drives the navigation drawer of a signed-in approvals screen through the helpers of
 * SignedInScreens. Each test opens a fresh ApprovalsListActivity and clicks drawer rows by view
 * id. After each click it reads started() to get the intent that click fired, and checks that
 * intent's target class, action, data, headers or flags. The assertions therefore rest on what
 * each click launches, not on the target screens running.
 */
package app.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Browser;
import android.view.View;

import com.lannodex.core.ui.conversation.activity.ConversationActivity;
import com.lorrezo.android.R;
import com.lorrezo.android.ui.SignedInScreens;
import com.lorrezo.android.ui.ApprovalsListActivity;
import com.lorrezo.android.ui.login.LoginMFActivity;
import com.lorrezo.android.ui.settings.SettingsActivity;

import org.junit.Test;

/** The navigation drawer of a signed-in screen. */
public class DrawerPresenterTest extends SignedInScreens {

    /** The current section is highlighted and a tapped section opens. */
    @Test
    public void highlightsCurrentSectionAndOpensAnother() throws Exception {
        ApprovalsListActivity screen = open(ApprovalsListActivity.class, new Intent());
        // The highlight is awaited rather than asserted at once, because it may not be set when
        // the screen opens. The callable yields TRUE or null, and only once the approvals row is
        // on does the negative check on the notification row mean anything.
        await(() -> screen.findViewById(R.id.drawer_item_approvals).isActivated() ? Boolean.TRUE : null);
        assertFalse(screen.findViewById(R.id.drawer_item_notification_center).isActivated());

        screen.findViewById(R.id.drawer_item_settings).performClick();
        // Only the component class name is compared, so extras or flags on the settings intent do
        // not affect this check.
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
    }

    /** "More" unfolds its rows and opens Intelligence with the user's token; the chat item opens the chat. */
    @Test
    public void moreOpensIntelligenceAndChatOpens() throws Exception {
        ApprovalsListActivity screen = open(ApprovalsListActivity.class, new Intent());
        View rows = screen.findViewById(R.id.drawer_more_rows);
        // The rows view is captured before the header click and read after it, so the visibility
        // check shows that the click unfolded it.
        screen.findViewById(R.id.drawer_more_header).performClick();
        assertEquals(View.VISIBLE, rows.getVisibility());
        screen.findViewById(R.id.drawer_more_intelligenceRow).performClick();
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The URL is passed as the failure message so a mismatch prints the whole address. The
        // token travels in an Authorization header of the form "Bearer <token>" inside the
        // browser's extra-headers bundle, not in the URL.
        assertTrue(browser.getDataString(), browser.getDataString().contains("getcookies"));
        assertTrue(browser.getBundleExtra(Browser.EXTRA_HEADERS).getString("Authorization").startsWith("Bearer "));

        // The browser intent was already taken by started(), so the next started() call yields the
        // chat item's intent.
        screen.findViewById(R.id.drawer_item_khoros_support).performClick();
        assertEquals(ConversationActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Signing out opens sign-in in a fresh task. */
    @Test
    public void signOutOpensSignIn() throws Exception {
        ApprovalsListActivity screen = open(ApprovalsListActivity.class, new Intent());
        screen.findViewById(R.id.drawer_item_signout).performClick();
        Intent login = started();
        assertEquals(LoginMFActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is tested as one bit of the flag mask, so other flags set with
        // it do not fail the check.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
