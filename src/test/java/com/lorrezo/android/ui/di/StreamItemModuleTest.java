/*
 * Drives the translate click listener from StreamItemModule with a hand-built row, checking that
 * the first click fetches the translation and later clicks only toggle it.
 */
package com.lorrezo.android.ui.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.StreamItemTranslatedEvent;
import com.lorrezo.android.ui.inbox.SignedInInbox;

import org.junit.Test;

/** The translate row of an item fetches and shows the translation once, then flips between the original and it. */
public class StreamItemModuleTest extends SignedInInbox {

    @Test
    public void translateFetchesOnceThenTogglesTheShownText() throws Exception {
        long id = item("tw-2").getId();
        // The row carries the tags the listener reads: the item id and translate type, plus a
        // child TextView tagged "translate" that receives the status text.
        LinearLayout row = new LinearLayout(activity);
        TextView label = new TextView(activity);
        label.setTag("translate");
        row.addView(label);
        row.setTag(R.id.translateStreamItemId, id);
        row.setTag(R.id.translateType, 0);
        View.OnClickListener translate = new StreamItemModule(activity)
                .provideTranslateClickListener(app.streams(), app.items(), errors, app.bus());

        translate.onClick(row);
        // The "translating" text shows at once, before the backend answers.
        assertEquals(activity.getString(R.string.stream_item_translating), label.getText().toString());
        await(StreamItemTranslatedEvent.class);
        assertEquals("hello world", item("tw-2").getTranslatedText());
        assertTrue(item("tw-2").isShowingTranslated());

        // Once the text is translated, a click only flips which text shows, with no second fetch.
        translate.onClick(row);
        assertFalse(item("tw-2").isShowingTranslated());
        translate.onClick(row);
        assertTrue(item("tw-2").isShowingTranslated());
        assertEquals("[]", errorsSeen.toString());
    }
}
