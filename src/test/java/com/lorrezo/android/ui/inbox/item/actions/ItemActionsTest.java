/*
 * Builds TwitterActions with one recording callback for every action slot, then binds the stored
 * tweet "tw-2" to a StreamItemActionsView that uses an ActionMenuAdapter as its overflow menu. The
 * tests tap a visible badge or overflow rows and compare the recorded calls. Each callback appends
 * "name id" to calls, so a test asserts the whole sequence as one string. The block test first
 * edits the item's next actions and binds it again, so the strip and menu show the new set.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import app.api.Converter;

import com.jni.bitmap_operations.JniBitmapHolder;
import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.inbox.SignedInInbox;
import com.lorrezo.android.ui.mvp.views.impl.inbox.item.StreamItemActionsView;
import com.lorrezo.android.ui.util.BitmapLoader;
import com.lorrezo.android.ui.util.ContextStringResources;
import com.lorrezo.android.ui.util.PopupWindowFactory;
import com.lorrezo.android.ui.util.ResourceProvider;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;


/** The action strip of a stored tweet, as InboxActionModule builds TwitterActions and the item row shows them. */
public class ItemActionsTest extends SignedInInbox {
    /**
     * Holds the callback invocations in the order they happen. For an item with id 9, one retweet
     * tap makes calls.toString() equal "[retweet 9]".
     */
    private final List<String> calls = new ArrayList<>();
    private StreamItem item;
    private StreamItemActionsView strip;
    private ActionMenuAdapter menu;
    private TwitterActions actions;

    /**
     * The name only records which constructor argument slot fired; the Converter's Void result is
     * null.
     */
    private Converter<Long, Void> call(String name) {
        return id -> {
            calls.add(name + " " + id);
            return null;
        };
    }

    @Before
    public void showTweet() {
        Resources resources = activity.getResources();
        actions = new TwitterActions(new ContextStringResources(activity),
                new BitmapLoader(activity.getContentResolver(), app.settings(), errors, new JniBitmapHolder(), resources, null),
                new ResourceProvider(resources), call("label"), call("assign"), call("archive"), call("reply"),
                call("retweet"), call("like"), call("accept"), call("release"), call("directMessage"), call("open"),
                call("close"), call("dismiss"), call("delete"), call("block"), call("unblock"), call("show"),
                call("hide"), call("viewAuthor"), call("viewItem"), call("conversation"), call("history"));
        strip = new StreamItemActionsView(activity);
        strip.onDeselect();
        strip.setPopupWindowHelper(new PopupWindowFactory(activity));
        menu = new ActionMenuAdapter(activity.getLayoutInflater());
        strip.setStreamItemOverflowAdapter(menu);
        activity.setContentView(strip);
        // This is null if the fixture's first page stored no item under "tw-2", and the binding
        // below would then fail.
        item = item("tw-2");
        actions.onActionSelected(item, false, strip);
    }

    /**
     * Checks the first getPosition() badges, skips hidden ones and matches the content description
     * against the label. If nothing matches it throws with the label, so a failing test names the
     * missing action.
     */
    private View badge(String label) {
        for (int i = 0; i < strip.getPosition(); i++) {
            View badge = (View) strip.getBadge(i);
            if (badge.getVisibility() == View.VISIBLE && label.equals(String.valueOf(badge.getContentDescription()))) {
                return badge;
            }
        }
        throw new AssertionError("no badge " + label);
    }

    /** The retweet entry: a tweet that offers RETWEET gets the retweet badge, which hands the item on. */
    @Test
    public void retweetBadgeHandsTheItemToTheRetweetCallback() {
        // The label comes from string resources, so the match follows whatever text the resources
        // give the retweet action.
        badge(activity.getString(R.string.stream_item_action_retweet)).performClick();
        assertEquals("[retweet " + item.getId() + "]", calls.toString());
    }

    /** The overflow menu lists the hidden actions and runs the picked one on the item; it offers the label. */
    @Test
    public void overflowMenuRunsThePickedActionOnTheItem() {
        ((View) strip.getMenu()).performClick();
        // Picks run in this order, which is the order the assertion expects in calls.
        pick(R.string.stream_item_action_label);
        pick(R.string.stream_item_action_hide);
        assertEquals("[label " + item.getId() + ", hide " + item.getId() + "]", calls.toString());
    }

    /** An item whose author is blocked offers Unblock, not Block (UNBLOCK_USER holds BLOCK_USER as a substring). */
    @Test
    public void blockedAuthorIsOfferedUnblockOnly() {
        // Every occurrence is rewritten. For example, "REPLY,BLOCK_USER" becomes
        // "REPLY,UNBLOCK_USER".
        item.setNextActions(item.getNextActions().replace("BLOCK_USER", "UNBLOCK_USER"));
        // Binds the item again so the strip and its overflow menu are rebuilt from the changed
        // next actions.
        actions.onActionSelected(item, false, strip);
        ((View) strip.getMenu()).performClick();
        List<String> labels = new ArrayList<>();
        for (int row = 0; row < menu.getCount(); row++) {
            labels.add(String.valueOf(menu.getItem(row).getLabel()));
        }
        // The collected labels are the failure message, so a failure shows what the menu did
        // offer.
        assertTrue(labels.toString(), labels.contains(activity.getString(R.string.stream_item_action_unblock)));
        assertFalse(labels.contains(activity.getString(R.string.stream_item_action_block)));
    }

    /**
     * Scans rows upward from 0 with no upper bound, so a label no row carries drives getItem past
     * the adapter's last row.
     */
    private void pick(int label) {
        int row = 0;
        while (!activity.getString(label).equals(menu.getItem(row).getLabel())) {
            row++;
        }
        // Each row view is built fresh in a throwaway parent and clicked, which runs that row's
        // action on the bound item.
        menu.getView(row, null, new FrameLayout(activity)).performClick();
    }
}
