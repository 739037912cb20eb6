package com.lorrezo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.android.R;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.access.disabled.MobileAccessDisabledActivity;
import com.lorrezo.android.ui.login.LoginMFActivity;
import com.lorrezo.android.ui.login.SsoActivity;
import com.lorrezo.android.ui.settings.PushSettingsActivity;
import com.lorrezo.android.ui.settings.SettingsActivity;
import com.lorrezo.android.ui.settings.TimezonesActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.session.ShadowFirebaseMessaging;

/** Screens opened by the intents their callers build. */
@Config(shadows = ShadowFirebaseMessaging.class)
public class ScreensTest extends SignedInScreens {

    /** The screens open from the intents their callers build. */
    @Test
    public void screensOpen() {
        Intent message = new Intent().putExtra("messageId", 601L);
        Class<?>[] screens = {SocialInboxActivity.class, ApprovalsListActivity.class, PushSettingsActivity.class,
                LikesActivity.class, InstagramMessageActivity.class,
                ContentCenterActivity.class, NotificationCenterActivity.class, CalendarActivity.class};
        for (Class<?> screen : screens) {
            Activity opened = open(screen.asSubclass(Activity.class), new Intent(message));
            assertFalse(screen.getSimpleName(), opened.isFinishing());
        }
        Intent compose = new Intent().putExtra("service", SocialService.FACEBOOK).putExtra("publishingIntent", ReplyAction.NEW_MESSAGE);
        assertFalse(open(ComposeMessageActivity.class, compose).isFinishing());
    }

    /** Submit stays off until a reason is typed, then hands the reason back. */
    @Test
    public void rejectReturnsTheReason() {
        RejectActivity reject = open(RejectActivity.class, new Intent());
        View submit = ((ViewGroup) reject.findViewById(R.id.common_toolbar_right_container)).getChildAt(0);
        assertFalse(submit.isEnabled());
        ((EditText) reject.findViewById(R.id.reject_reason)).setText("Off brand");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(reject).getResultCode());
        assertEquals("Off brand", shadowOf(reject).getResultIntent().getCharSequenceExtra("reason").toString());
    }

    /** Approve approves the message the screen shows, under its own id. */
    @Test
    public void approveApprovesTheShownMessage() throws Exception {
        ApprovalActivity approval = open(ApprovalActivity.class,
                new Intent().putExtra("messageId", 601L).putExtra("position", 0).putExtra("totalCount", 3));
        await(() -> approval.messageStore.findMessage(601L));
        approval.findViewById(R.id.approval_button_approve).performClick();
        await(() -> approval.messageStore.findMessage(601L).getStatus() != MessageStatus.APPROVAL ? Boolean.TRUE : null);
    }

    /** The bound assign screen lists the users once fetched; picking one enables Assign. */
    @Test
    public void assignPickEnablesAssign() throws Exception {
        // an item of the current stream, as the inbox stores it
        StreamItem item = new StreamItem();
        item.setId(7001L);
        item.setStreamId(501L);
        item.setCampaignId(7L);
        item.setStreamItemKey("tw-1");
        app.getDaoComponent().provideStreamItemDao().create(item);
        AssignItemActivity assign = open(AssignItemActivity.class, new Intent().putExtra("streamItemId", 7001L));
        // the server's users and teams reach the screen (the topics, also two, are listed first)
        await(() -> assign.assignContext.isUsersTeamsFetched() ? Boolean.TRUE : null);
        assign.onIndividualsClicked(null);
        RecyclerView users = assign.findViewById(R.id.assign_item_data);
        assertEquals(2, users.getAdapter().getItemCount());
        View button = ((ViewGroup) assign.findViewById(R.id.common_toolbar_right_container)).getChildAt(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(button.isEnabled());
        users.measure(0, 0);
        users.layout(0, 0, 480, 800);
        users.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(button.isEnabled());
    }

    /** An expired session sends the user to sign in again, with the reason shown, as is a refused sign-in (below the spinner). */
    @Test
    public void expiredSessionShowsTheReasonOnLogin() throws Exception {
        open(RejectActivity.class, new Intent()).errorListener.handleAuthTokenExpired("Inbox");
        Intent login = started();
        assertEquals(LoginMFActivity.class.getName(), login.getComponent().getClassName());
        LoginMFActivity screen = open(LoginMFActivity.class, login);
        assertEquals(screen.getString(R.string.common_error_auth_token_expired), ShadowToast.getTextOfLatestToast());
        // the code exchange is refused (the hidden client credentials stay placeholders): the screen shows why
        screen.onAuthCodeReceived("code");
        TextView error = screen.findViewById(R.id.login_error_message);
        await(() -> error.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertTrue(error.getText().toString(), error.getText().toString().startsWith("Couldn't fetch access token"));
        // drawn below the spinner that still shows, not over it
        View spinner = screen.findViewById(R.id.loadingView);
        ShadowLooper.idleMainLooper();
        assertTrue(spinner.isShown() && error.getTop() >= spinner.getBottom());
    }

    /** A request that finds mobile access disabled, reported through a decorated listener, opens that screen. */
    @Test
    public void mobileAccessDisabledOpensItsScreen() throws Exception {
        open(RejectActivity.class, new Intent()).errorListener.decorate().handleMobileAccessDisabled("local");
        Intent next = started();
        assertEquals(MobileAccessDisabledActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(open(MobileAccessDisabledActivity.class, next).isFinishing());
    }

    /** A React Native screen starts its component in the one host, with the session's properties. */
    @Test
    public void reactScreenStartsWithTheSessionProperties() throws Exception {
        SocialInboxActivity inbox = open(SocialInboxActivity.class, new Intent());
        inbox.socialInboxManager.fetchTabs(inbox.errorListener);
        await(() -> inbox.socialInboxManager.getCurrentStream());
        CreateMessageActivity screen = open(CreateMessageActivity.class, new Intent());
        Bundle properties = screen.reactRootView.getAppProperties();
        assertEquals("Bearer " + token, properties.getString("accessToken"));
        assertEquals(7, properties.getInt("campaignId"));
        assertEquals(501, properties.getLong("streamId"));
        assertEquals("AppCreateMessage", screen.reactRootView.getJSModuleName());
        assertSame(ReactNativeManagerHolder.obtainReactInstanceManager(app), screen.reactRootView.getReactInstanceManager());
    }

    /** The SSO screen is injected and fills in the company query kept from the last time. */
    @Test
    public void ssoFillsTheSavedQuery() {
        open(RejectActivity.class, new Intent()).getPreferencesManager().setExternalIdpAlias("acme");
        SsoActivity sso = open(SsoActivity.class, new Intent());
        EditText query = (EditText) ((ViewGroup) sso.findViewById(R.id.sso_form)).getChildAt(0);
        assertEquals("acme", query.getText().toString());
    }

    /** Clearing the search history asks first, then confirms with a toast. */
    @Test
    public void settingsClearsSearchHistory() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        settings.clearSearchHistoryClicked(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(settings.getString(R.string.settings_clear_search_history_success), ShadowToast.getTextOfLatestToast());
    }

    /** The time-zone list is fetched from the server and shown. */
    @Test
    public void timezonesListsTheServerZones() throws Exception {
        TimezonesActivity timezones = open(TimezonesActivity.class, new Intent());
        RecyclerView items = timezones.findViewById(R.id.items);
        await(() -> items.getAdapter().getItemCount() == 4 ? Boolean.TRUE : null);
    }
}
