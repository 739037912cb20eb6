/*
 * Picks the quote row on a RetweetTypeAdapter sheet and checks the extras of the ResponseActivity
 * intent it starts.
 */
package com.lorrezo.android.ui.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.PostType;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.ResponseActivity;

import org.junit.Test;

/** A repost type picked on the sheet opens the response screen for that item. */
public class RetweetTypeAdapterTest extends SignedInInbox {

    @Test
    public void pickedRepostTypeOpensTheResponseScreen() {
        StreamItem item = item("tw-2");
        RetweetTypeAdapter adapter = new RetweetTypeAdapter(activity, app.streams());
        // The sheet and the item id are set before the click, because the picked row acts on them.
        adapter.setSheet(new BottomSheetDialog(activity));
        adapter.setReplyToItemId(item.getId());

        // The row at QUOTE's ordinal is the quote option, since rows follow PostType's order here.
        adapter.getView(PostType.QUOTE.ordinal(), null, new FrameLayout(activity)).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResponseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ReplyAction.REPOST, intent.getSerializableExtra("publishingIntent"));
        assertEquals(PostType.QUOTE, intent.getSerializableExtra("repostType"));
        assertEquals(item.getId(), intent.getLongExtra("replyToItemId", 0));
        // The service extra must equal the item's own social service.
        assertEquals(item.getSocialService(), intent.getSerializableExtra("service"));
    }
}
