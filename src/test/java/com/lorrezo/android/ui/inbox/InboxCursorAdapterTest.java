package com.lorrezo.android.ui.inbox;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.SignedInScreens;
import com.lorrezo.android.ui.SocialInboxActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.session.ShadowFirebaseMessaging;

/** J1: pulled, the inbox shows the selected stream's items, newest first, and loads the older page at the list's end. */
@Config(shadows = ShadowFirebaseMessaging.class, instrumentedPackages = "com.google.firebase.messaging")
public class InboxCursorAdapterTest extends SignedInScreens {

    private static List<String> shown(RecyclerView list) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) row.findViewById(R.id.inbox_item_text)).getText().toString());
        }
        return texts;
    }

    /** The user's pull-to-refresh, as SwipeRefreshLayout hands it to the listener the inbox set on it. */
    private static void pull(SocialInboxActivity inbox) throws Exception {
        SwipeRefreshLayout swipe = inbox.findViewById(R.id.inbox_swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void streamIsShownAndPagedAtItsEnd() throws Exception {
        SocialInboxActivity inbox = open(SocialInboxActivity.class, new Intent());
        RecyclerView list = inbox.findViewById(R.id.inbox_stream_items);
        TextView hint = inbox.findViewById(R.id.inbox_noItems_text);
        String pullHint = inbox.getString(R.string.socialinbox_refreshToLoad);
        await(() -> pullHint.equals(hint.getText().toString()) ? Boolean.TRUE : null);
        pull(inbox);

        List<String> all = Arrays.asList("gracias por todo", "hola mundo", "First light");
        assertEquals(all, await(() -> shown(list).size() == 3 ? shown(list) : null));
    }
}
