/*
 * Builds InboxActionModule on the signed-in inbox activity and calls each provided callback's
 * convert with the stored id of the tweet "tw-2". Callbacks that navigate are checked by the
 * intent the activity started. Callbacks that change the item on the server are checked by
 * awaiting the event posted once the local backend answers. Those tests also require errorsSeen to
 * stay empty.
 */
package com.lorrezo.android.ui.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.lorrezo.android.managers.events.StreamItemEvent;
import com.lorrezo.android.managers.events.StringEvent;
import com.lorrezo.android.managers.events.TokenEvent;
import com.lorrezo.android.managers.events.UrlEvent;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.AssignItemActivity;
import com.lorrezo.android.ui.FeatureChecker;
import com.lorrezo.android.ui.ResponseActivity;
import com.lorrezo.android.ui.SelectLabelsActivity;
import com.lorrezo.android.ui.inbox.SignedInInbox;
import com.lorrezo.android.ui.util.ActivityNavigator;
import com.lorrezo.android.ui.util.ContextStringResources;
import com.lorrezo.android.ui.util.DialogFactory;
import com.lorrezo.android.ui.util.DisplayMetricsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The item actions of the inbox as InboxActionModule joins them, run on a stored tweet (dismiss and block run from the inbox screen). */
public class InboxActionModuleTest extends SignedInInbox {
    private InboxActionModule module;
    private StreamItem item;

    @Before
    public void pickTweet() {
        // A new module for each test; "tw-2" is the key of the seeded tweet every test acts on.
        module = new InboxActionModule(activity);
        item = item("tw-2");
    }

    /**
     * Takes the next intent the activity started off the shadow's queue, so successive calls see
     * successive starts; null if nothing was started.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Built fresh with the application's managers and this activity, the same way for the label
     * and assign callbacks.
     */
    private ActivityNavigator navigator() {
        return new ActivityNavigator(app.companies(), errors, app.settings(), activity,
                new FeatureChecker(app.companies(), app.users()), app.deepLinks());
    }

    /**
     * Checks that the callback opened ResponseActivity with the given action and the item's id;
     * the default of 0 makes a missing replyToItemId fail, unless the id itself is 0.
     */
    private void assertResponse(ReplyAction action) {
        Intent intent = started();
        assertEquals(ResponseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getSerializableExtra("publishingIntent"));
        assertEquals(item.getId(), intent.getLongExtra("replyToItemId", 0));
    }

    /** The item again from the server, with the actions it now offers, as the inbox refreshes it after a change. */
    private void refetch() throws Exception {
        app.streams().fetchItemsByKey("tw-2", errors, null);
        // Blocks until the fetch posts its StreamItemEvent, so the next callback acts on the
        // item's refreshed state.
        await(StreamItemEvent.class);
    }

    @Test
    public void replyOpensTheResponseScreen() {
        module.provideReplyCallback(app.streams(), activity).convert(item.getId());
        assertResponse(ReplyAction.RESPOND);
    }

    @Test
    public void directMessageOpensThePrivateResponseScreen() {
        module.provideDirectMessageCallback(app.streams(), activity).convert(item.getId());
        assertResponse(ReplyAction.RESPOND_PRIVATELY);
    }

    @Test
    public void labelOpensTheLabelPickerForAResult() {
        module.provideLabelCallback(app.streams(), navigator()).convert(item.getId());

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must be started for a result, with request code 5.
        assertEquals(5, picker.requestCode);
        assertEquals(SelectLabelsActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals("tw-2", picker.intent.getStringExtra("selectedStreamItemKey"));
    }

    /** The company has the social care workflow on */
    @Test
    public void assignOpensTheAssignScreen() {
        module.provideAssignCallback(app.companies(), navigator()).convert(item.getId());
        Intent intent = started();
        assertEquals(AssignItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(item.getId(), intent.getLongExtra("streamItemId", 0));
    }

    @Test
    public void deleteAsksFirstAndThenDeletesTheItem() throws Exception {
        DialogFactory dialogs = new DialogFactory(activity.getResources(), new DisplayMetricsHelper(activity), app.settings());
        module.provideDeleteCallback(app.streams(), errors, dialogs, new ContextStringResources(activity)).convert(item.getId());
        // Nothing is deleted yet, because the callback only shows the confirmation dialog.
        assertNull(last(StringEvent.class));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the dialog's positive button triggers the delete, whose StringEvent carries the
        // deleted item's key.
        assertEquals("tw-2", await(StringEvent.class).getValue());
        // An empty error list prints as "[]".
        assertEquals("[]", errorsSeen.toString());
    }

    @Test
    public void itemIsHiddenAndShownAgain() throws Exception {
        module.provideHideCallback(app.streams(), errors).convert(item.getId());
        // Hiding posts a TokenEvent that carries the item's key.
        assertEquals("tw-2", await(TokenEvent.class).getToken());
        // Refetched after hiding, so the show callback sees the actions the item now offers.
        refetch();
        module.provideShowCallback(app.streams(), errors).convert(item.getId());
        // Showing again posts a UrlEvent whose value is the item's key.
        assertEquals("tw-2", await(UrlEvent.class).getUrl());
        assertEquals("[]", errorsSeen.toString());
    }

    @Test
    public void authorOpensOnTheNetwork() {
        module.provideViewAuthorTwitterCallback(app.streams()).convert(item.getId());
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The seeded tweet's author is "carol", so the callback views that profile URL.
        assertEquals(Uri.parse("https://twitter.com/carol"), intent.getData());
    }

    /** Conversation threading and interaction history open on the item's coordinate and author. */
    @Test
    public void conversationAndHistoryOpenOnTheItem() {
        module.provideConversationsThreadingCallback(app.streams()).convert(item.getId());
        // The coordinate is built from the network, the kind "tweet" and the tweet's id.
        assertEquals("twitter:tweet:1337002", started().getStringExtra("streamItemCoordinate"));
        module.provideInteractionHistoryCallback(app.streams()).convert(item.getId());
        assertEquals("2002", started().getStringExtra("streamItemAuthorId"));
    }
}
