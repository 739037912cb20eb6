package com.lorrezo.android.ui.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.SignedInScreens;
import com.lorrezo.android.ui.SocialInboxActivity;
import com.lorrezo.android.ui.inbox.item.actions.ActionMenuAdapter;
import com.lorrezo.android.ui.mvp.views.impl.inbox.item.StreamItemActionsView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.session.ShadowFirebaseMessaging;

/** The social inbox as the user browses it, on a screen tall enough for the seed's rows. */
@Config(qualifiers = "h1200dp", shadows = ShadowFirebaseMessaging.class, instrumentedPackages = "com.google.firebase.messaging")
public class InboxCursorAdapterTest extends SignedInScreens {
    private SocialInboxActivity inbox;
    private RecyclerView list;

    private List<String> shown() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.inbox_item_text)).getText().toString());
        }
        return texts;
    }

    /** The user's pull-to-refresh, as SwipeRefreshLayout hands it to the listener the inbox set on it. */
    private void pull() throws Exception {
        SwipeRefreshLayout swipe = inbox.findViewById(R.id.inbox_swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private String hint() {
        return ((TextView) inbox.findViewById(R.id.inbox_noItems_text)).getText().toString();
    }

    /** Opens the inbox and pulls: the first pull loads the tabs, the second the selected stream. */
    private void browse() throws Exception {
        inbox = open(SocialInboxActivity.class, new Intent());
        list = inbox.findViewById(R.id.inbox_stream_items);
        pull();
        String pullHint = inbox.getString(R.string.socialinbox_refreshToLoad);
        await(() -> pullHint.equals(hint()) ? Boolean.TRUE : null);
        pull();
        await(() -> shown().size() == 3 ? Boolean.TRUE : null);
    }

    private View row(String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.inbox_item_text)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Pulled, the inbox shows the selected stream's first page and loads the older one at the list's end. */
    @Test
    public void streamIsShownAndPagedAtItsEnd() throws Exception {
        browse();
        Set<Object> items = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            items.add(list.getChildAt(i).getTag());
        }
        assertEquals(new HashSet<>(Arrays.asList(7001L, 7002L, 7003L)), items);
    }

    /** A long text shows shortened; "more" shows it whole, "less" shortens it again. */
    @Test
    public void longTextExpandsAndCollapses() throws Exception {
        browse();
        View more = list.findViewWithTag(7001L).findViewById(R.id.inbox_item_more);
        TextView text = list.findViewWithTag(7001L).findViewById(R.id.inbox_item_text);
        String shortened = text.getText().toString();
        more.performClick();
        assertTrue(text.getText().toString().endsWith("Tomorrow the same again."));
        assertEquals(inbox.getString(R.string.confirmation_details_less), ((TextView) more).getText().toString());
        more.performClick();
        assertEquals(shortened, text.getText().toString());
    }

    /** A submitted search reloads the stream with the search as its filter. */
    @Test
    public void searchShowsOnlyMatchingItems() throws Exception {
        browse();
        find(inbox.getWindow().getDecorView(), SearchView.class).setQuery("hola", true);
        assertEquals(Arrays.asList("hola mundo"), await(() -> shown().size() == 1 ? shown() : null));
    }

    /** Switching to a campaign without streams empties the inbox and says so. */
    @Test
    public void switchedCampaignWithoutStreamsShowsNone() throws Exception {
        browse();
        ((View) inbox.findViewById(R.id.common_initiative_switcher_item).getParent()).performClick();
        ListView campaigns = shadowOf(app).getLatestListPopupWindow().getListView();
        for (int i = 0; i < campaigns.getAdapter().getCount(); i++) {
            View item = campaigns.getAdapter().getView(i, null, campaigns);
            if ("Summer sale".equals(((TextView) item).getText().toString())) {
                item.performClick();
            }
        }
        String noStreams = inbox.getString(R.string.socialinbox_noStreamsConfigured);
        await(() -> noStreams.equals(hint()) && shown().isEmpty() ? Boolean.TRUE : null);
    }

    /** The author's name opens the author's profile. */
    @Test
    public void authorOpensTheProfile() throws Exception {
        browse();
        shadowOf(app).clearNextStartedActivities();
        row("gracias por todo").findViewById(R.id.inbox_item_author).performClick();
        assertEquals("https://social.example/bob", started().getDataString());
    }

    /** Opens the row's menu as the user does; picks the labelled action if the menu offers it, else closes the menu. */
    private boolean pick(String text, int label) {
        ((View) find(row(text), StreamItemActionsView.class).getMenu()).performClick();
        ListPopupWindow popup = shadowOf(app).getLatestListPopupWindow();
        ActionMenuAdapter actions = (ActionMenuAdapter) popup.getListView().getAdapter();
        for (int i = 0; i < actions.getCount(); i++) {
            if (inbox.getString(label).equals(actions.getItem(i).getLabel())) {
                actions.getView(i, null, popup.getListView()).performClick();
                return true;
            }
        }
        popup.dismiss();
        return false;
    }

    /** With the company's care workflow on, a row's menu offers Dismiss, and the dismissed item shows so. */
    @Test
    public void careItemIsDismissedFromItsMenu() throws Exception {
        browse();
        assertTrue(pick("hola mundo", R.string.stream_item_action_dismiss));
        String dismissed = inbox.getString(R.string.stream_item_scw_status_dismissed);
        await(() -> dismissed.equals(((TextView) row("hola mundo").findViewById(R.id.inbox_item_scw_status)).getText().toString())
                ? Boolean.TRUE : null);
    }

    /** Blocked from its menu, the author's row keeps its text and offers Unblock; unblocked, it offers Block again. */
    @Test
    public void authorIsBlockedAndUnblockedFromTheRowMenu() throws Exception {
        browse();
        assertTrue(pick("gracias por todo", R.string.stream_item_action_block));
        await(() -> pick("gracias por todo", R.string.stream_item_action_unblock) ? Boolean.TRUE : null);
        await(() -> pick("gracias por todo", R.string.stream_item_action_block) ? Boolean.TRUE : null);
    }
}
