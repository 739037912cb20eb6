/*
 * Checks the stream DAOs against databases opened through the app's module. storeTabs loads the
 * sample tabs response into tab and stream rows, and item inserts stream items directly. The first
 * test checks campaign filtering, stream flags, coordinates, cursor order and counts. The second
 * checks that deleting a campaign's streams also removes their items and the child rows of streams
 * and items. storeTabs must run before item, because the items point at streams 11 and 12 from the
 * sample data.
 */
package com.lorrezo.android.dao.di;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.HighlightMode;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.StreamItemTopic;
import com.lorrezo.android.models.nextaction.impl.StreamItemNextAction;
import com.lorrezo.android.models.nextaction.impl.StreamNextAction;
import com.lorrezo.android.net.impl.response.StreamResponse;
import com.lorrezo.android.net.impl.response.StreamTabsResponse;
import com.lorrezo.android.net.impl.response.TabDtoResponse;
import com.lorrezo.android.net.impl.response.TestGson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamStoreTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own module.
     */
    private final DatabaseModule module = TestDatabases.open();

    /** Stores the tabs response as the stream controller does: each tab, then its streams in slot order. */
    private void storeTabs(long campaignId) {
        // Reads the JSON file from the test resources with the app's own Gson setup.
        StreamTabsResponse response = TestGson.read("stream_tabs.json", StreamTabsResponse.class);
        for (TabDtoResponse tab : response.getData()) {
            module.provideTabDao().create(tab.getData().toModel(campaignId));
            List<StreamResponse> streams = tab.getData().getStreamResponses();
            // The stream's position in its tab's list is stored as its sort order, so the first
            // stream of a tab gets 0.
            for (int i = 0; i < streams.size(); i++) {
                Stream stream = streams.get(i).getData();
                stream.setSortOrder(i);
                // The campaign id comes from the argument, not from the JSON.
                // deleteByCampaignId(9) in the second test depends on this.
                stream.setCampaignId(campaignId);
                module.provideStreamDao().create(stream);
            }
        }
    }

    /**
     * Persists a stream item with only its id, its stream and two dates set, both dates given in
     * epoch milliseconds.
     */
    private StreamItem item(long id, long streamId, long date, long highlighted) {
        StreamItem item = new StreamItem();
        item.setId(id);
        item.setStreamId(streamId);
        item.setPostDate(new Date(date));
        item.setLastHighlightedDate(new Date(highlighted));
        module.provideStreamItemDao().create(item);
        return item;
    }

    /**
     * Collects the id column row by row and closes the cursor, so callers must not use the cursor
     * afterwards. The loop stops as soon as moveToPosition fails.
     */
    private List<Long> ids(Cursor cursor) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < cursor.getCount() && cursor.moveToPosition(i); i++) { // as the inbox's CursorAdapter reads it
            ids.add(cursor.getLong(cursor.getColumnIndex("id")));
        }
        cursor.close();
        return ids;
    }

    @Test
    public void storesStreamsWithTabsAndCoordinatesAndPagesItemsInInboxOrder() {
        storeTabs(9);

        assertEquals("Inbox", module.provideTabDao().findByCampaignId(9).get(0).getName());
        List<Stream> streams = module.provideStreamDao().findByCampaignId(9);
        assertEquals(asList(11L, 12L), asList(streams.get(0).getId(), streams.get(1).getId()));
        // One id goes in and two streams are expected back, so this query does not return one row
        // per id passed.
        assertEquals(2, module.provideStreamDao().findByIds2(singletonList(3L)).size());
        assertTrue(module.provideStreamDao().findById(12).isScw());
        // Coordinates are never written directly here, so these two rows for stream 11 come from
        // storing the stream through create.
        assertEquals(2, module.provideStreamCoordinatesDao().findByStreamIds(singletonList(11L), false).size());

        // Items are (id, post date, last highlighted date): 1 (1000, 3000), 2 (3000, 1000), 3
        // (2000, 2000). Item 4 is in stream 12, so no stream-11 query may return it.
        item(1, 11, 1000, 3000);
        item(2, 11, 3000, 1000);
        item(3, 11, 2000, 2000);
        item(4, 12, 4000, 4000);
        // With false the expected order is newest post date first: 2 (3000), 3 (2000), 1 (1000).
        assertEquals(asList(2L, 3L, 1L), ids(module.provideStreamItemDao().openCursor(11L, null, false)));
        // With true the expected order follows the highlighted dates instead, newest first: 1
        // (3000), 3 (2000), 2 (1000).
        assertEquals(asList(1L, 3L, 2L), ids(module.provideStreamItemDao().openCursor(11L, null, true)));
        // The HIGHLIGHTED mode keeps all three items, so none of these sample items is filtered
        // out by it.
        assertEquals(asList(1L, 3L, 2L), ids(module.provideStreamItemDao().openCursor(11L, HighlightMode.HIGHLIGHTED, true)));
        // Three, not four, because item 4 belongs to stream 12.
        assertEquals(3, module.provideStreamItemDao().countByCriteria(11L, null));
    }

    @Test
    public void deletingACampaignsStreamsDeletesTheirItemsAndEveryChildRow() {
        storeTabs(9);
        // Stream 20 in campaign 8, with its item 2, is the control: both must survive deleting
        // campaign 9.
        Stream other = new Stream();
        other.setId(20);
        other.setCampaignId(8);
        module.provideStreamDao().create(other);
        item(1, 11, 1000, 1000);
        item(2, 20, 1000, 1000);
        // Gives stream 11 and its item 1 one child row of each kind: a stream next action, an item
        // next action, a mention, a topic and an account.
        StreamNextAction scratch = new StreamNextAction();
        scratch.setParentId(11);
        scratch.setName(StreamNextAction.ActionName.ITEMS_SCRATCH.getNextActionName());
        module.provideStreamNextActionDao().create(scratch);
        StreamItemNextAction like = new StreamItemNextAction();
        like.setParentId(1);
        like.setName(StreamItemNextAction.ActionName.LIKE.getNextActionName());
        module.provideStreamItemNextActionDao().create(like);
        Mention mention = new Mention();
        mention.setStreamItemId(1);
        module.provideMentionDao().create(mention);
        StreamItemTopic topic = new StreamItemTopic();
        topic.setStreamItemId(1);
        module.provideStreamItemTopicDao().create(topic);
        Account account = new Account();
        account.setStreamItemId(1);
        module.provideAccountDao().create(account);

        // This one call is the only delete. Every later assertion checks a row that must be
        // removed or kept by it alone.
        module.provideStreamDao().deleteByCampaignId(9);

        assertTrue(module.provideStreamDao().findByCampaignId(9).isEmpty());
        // Both of stream 11's stored coordinate rows must be gone.
        assertTrue(module.provideStreamCoordinatesDao().findAll().isEmpty());
        assertNull(module.provideStreamNextActionDao().findByAction(11, StreamNextAction.ActionName.ITEMS_SCRATCH));
        assertNull(module.provideStreamItemDao().findById(1));
        assertNull(module.provideStreamItemNextActionDao().findByAction(1, StreamItemNextAction.ActionName.LIKE));
        assertTrue(module.provideMentionDao().findMentions(1).isEmpty());
        assertTrue(module.provideStreamItemTopicDao().findByStreamItemId(1).isEmpty());
        assertTrue(module.provideAccountDao().findAll().isEmpty());
        // Campaign 8's stream and item remain, so the deletion stays within campaign 9.
        assertNotNull(module.provideStreamDao().findById(20));
        assertNotNull(module.provideStreamItemDao().findById(2));
    }
}
