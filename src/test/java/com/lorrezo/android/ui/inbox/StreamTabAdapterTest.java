/*
 * Builds the stream dropdown on the tabs that the signed-in inbox fixture already loaded, marks
 * stream 502 as selected in settings, then renders the two stream rows and checks two things: only
 * 502's row is activated, and clicking 501's row hands exactly that stream to the callback once.
 */
package com.lorrezo.android.ui.inbox;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.ui.compose.ChildPositionMapper;
import com.lorrezo.android.ui.util.ResourceProvider;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The stream dropdown lists the campaign's streams under their tab, marks the selected one and hands a tapped one on. */
public class StreamTabAdapterTest extends SignedInInbox {

    @Test
    public void tappedStreamIsHandedOnAndTheSelectedOneMarked() {
        StreamTabAdapter dropdown = new StreamTabAdapter(new ChildPositionMapper(), activity.getLayoutInflater(),
                new ResourceProvider(activity.getResources()), app.settings());
        List<Stream> picked = new ArrayList<>();
        dropdown.setStreamCallback(stream -> {
            picked.add(stream);
            return null;
        });
        // The selection is set after the tabs are added, and rows are rendered only later, so the
        // activated state has to be read from settings when each view is built.
        dropdown.addAll(app.streams().getTabs());
        app.settings().setSelectedStreamId(502);

        assertEquals(3, dropdown.getCount());
        View other = null;
        // The dropdown counts three entries, but only positions 1 and 2 are cast to Stream;
        // position 0 is never read as a stream.
        for (int position = 1; position < 3; position++) {
            View row = dropdown.getView(position, null, new FrameLayout(activity));
            long id = ((Stream) dropdown.getItem(position)).getId();
            assertEquals(id == 502, row.isActivated());
            // This keeps the row of stream 501. If neither row carries that id, other stays null
            // and the click below throws a NullPointerException.
            other = id == 501 ? row : other;
        }
        other.performClick();

        assertEquals(1, picked.size());
        assertEquals(501, picked.get(0).getId());
    }
}
