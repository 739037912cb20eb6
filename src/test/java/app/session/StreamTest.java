/*
 * Exercises the stream side of a signed-in app against the local server. After the inbox setup
 * selects campaign 7 and loads its tabs, each test pages items into local storage, calls an action
 * on the app's streams or publisher, and waits for the event that action posts. Items are looked
 * up by key in storage, so whether an item is present after a paged fetch shows what the server
 * returned. Event-driven steps go through the await helper, which clears the recorded events
 * first; page instead waits for the count of page events to rise.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.VoiceAccount;
import app.network.RefreshMode;

import com.lorrezo.android.managers.events.AccountList;
import com.lorrezo.android.managers.events.AssigneeListEvent;
import com.lorrezo.android.managers.events.LongBoolPair;
import com.lorrezo.android.managers.events.LongBoolPair2;
import com.lorrezo.android.managers.events.ScwTeamsUpdatedEvent;
import com.lorrezo.android.managers.events.StatusEvent;
import com.lorrezo.android.managers.events.StreamItemEvent;
import com.lorrezo.android.managers.events.StreamItemTranslatedEvent;
import com.lorrezo.android.managers.events.StringEvent;
import com.lorrezo.android.managers.events.TabListEvent;
import com.lorrezo.android.managers.events.TimedListEvent;
import com.lorrezo.android.managers.events.TimedSetEvent;
import com.lorrezo.android.managers.events.TokenEvent;
import com.lorrezo.android.managers.events.UrlEvent;
import com.lorrezo.android.managers.events.UserBlockedEvent;
import com.lorrezo.android.managers.events.UserUnblockedEvent;
import com.lorrezo.android.managers.events.UsersTeamsEvent;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.net.dto.ScwStatusDto;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Tabs and streams, item pages, moderation, likes, social care, translation; reply targets. */
public class StreamTest extends SignedIn {

    /**
     * Runs after the inherited sign-in, so campaign 7 is selected before tabs are fetched;
     * clearing the recorded events last means each test starts with none.
     */
    @Before
    public void inbox() throws Exception {
        selectCampaign(7);
        app.streams().fetchTabs(errors);
        events.await(TabListEvent.class);
        app.idle();
        events.posted.clear();
    }

    /**
     * Waits for the count of page events to pass its value from before the call, rather than
     * clearing the list, so a page event recorded earlier can't end the wait early.
     */
    private void page(RefreshMode mode) throws Exception {
        int before = events.count(TimedSetEvent.class);
        app.streams().fetchItems(mode, errors, null);
        LocalApp.await(() -> events.count(TimedSetEvent.class) > before);
        app.idle();
    }

    /**
     * Null means no stored item has the key; the tests rely on that to assert an item was hidden,
     * deleted or not yet paged in.
     */
    private StreamItem item(String key) {
        List<StreamItem> items = app.items().findByKey(key);
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Clearing before the call keeps events.await from returning a same-typed event left over from
     * an earlier step; the first matching event after the call is returned.
     */
    private <T> T await(Runnable call, Class<T> event) throws Exception {
        events.posted.clear();
        call.run();
        return events.await(event);
    }

    @Test
    public void tabsAreStoredOnceAndTheirStreamsWatched() throws Exception {
        // The seed gives one tab holding two streams, and stream 501 becomes the current one.
        List<Tab> tabs = app.streams().getTabs();
        assertEquals(1, tabs.size());
        assertEquals(2, tabs.get(0).getChildren().size());
        assertEquals(501, app.streams().getCurrentStream().getId());

        // unchanged since the ETag it was sent: nothing is replaced
        assertFalse(await(() -> app.streams().fetchTabs(errors), TabListEvent.class).isEnabled());
        app.streams().watchStreams(errors);
        app.idle();
        assertEquals("[]", errors.seen.toString());
    }

    @Test
    public void itemsArePagedAndOneIsRefreshed() throws Exception {
        // With this seed a fresh page holds tw-3 and tw-2 but not tw-1, which only arrives with
        // the OLDER page.
        page(RefreshMode.FROM_SCRATCH);
        assertTrue(item("tw-3") != null && item("tw-2") != null && item("tw-1") == null);
        page(RefreshMode.OLDER);
        assertTrue(item("tw-1") != null);
        // pull-to-refresh with nothing newer
        page(RefreshMode.NEWER);

        await(() -> app.streams().fetchItemsByKey("tw-2", errors, null), StreamItemEvent.class);
        assertEquals("[]", errors.seen.toString());
    }

    @Test
    public void itemsAreHiddenShownBlockedAndDeleted() throws Exception {
        page(RefreshMode.FROM_SCRATCH);
        long hidden = item("tw-3").getId();
        // Each moderation call answers with its own event type, and each event carries the item's
        // key: the hide's token, the show's URL, the block and unblock key, and the delete's
        // value.
        assertEquals("tw-3", await(() -> app.streams().hideItem(hidden, errors), TokenEvent.class).getToken());
        await(() -> app.streams().fetchItemsByKey("tw-3", errors, null), StreamItemEvent.class);
        assertEquals("tw-3", await(() -> app.streams().showItem(hidden, errors), UrlEvent.class).getUrl());

        long author = item("tw-2").getId();
        assertEquals("tw-2", await(() -> app.streams().blockUser(author, errors), UserBlockedEvent.class).getStreamItemKey());
        await(() -> app.streams().fetchItemsByKey("tw-2", errors, null), StreamItemEvent.class);
        assertEquals("tw-2", await(() -> app.streams().unblockUser(author, errors), UserUnblockedEvent.class).getStreamItemKey());
        assertEquals("tw-2", await(() -> app.streams().deleteItem(author, errors), StringEvent.class).getValue());

        // Leaves tw-3 hidden again and tw-2 deleted, so the fresh page that follows leaves both
        // out and stores tw-1.
        await(() -> app.streams().fetchItemsByKey("tw-3", errors, null), StreamItemEvent.class);
        await(() -> app.streams().hideItem(hidden, errors), TokenEvent.class);
        page(RefreshMode.FROM_SCRATCH);
        assertTrue(item("tw-3") == null && item("tw-2") == null && item("tw-1") != null);
        assertEquals("[]", errors.seen.toString());
    }

    @Test
    public void aLikeOfASecondVoiceIsMarkedAndRefusedTwice() throws Exception {
        page(RefreshMode.FROM_SCRATCH);
        long id = item("tw-2").getId();
        // The same like from voice 1003 is sent twice: the first is answered with a LongBoolPair2
        // and the second with a LongBoolPair, both with id 1003; afterwards two accounts are
        // listed, each flagged as liking the item.
        assertEquals(1003, await(() -> app.streams().likeOrUnlike(id, 1003, true, errors), LongBoolPair2.class).id);
        assertEquals(1003, await(() -> app.streams().likeOrUnlike(id, 1003, true, errors), LongBoolPair.class).id);
        List<Account> accounts = await(() -> app.streams().fetchLikes(id, errors), AccountList.class).accounts;
        assertEquals(2, accounts.size());
        for (Account account : accounts) {
            assertTrue(account.getUniqueId(), account.isLikesCurrentItem());
        }
    }

    @Test
    public void replyTargetsOfAnItemAreTheAccountsOnItsChannelForThatReply() throws Exception {
        page(RefreshMode.FROM_SCRATCH);
        long id = item("tw-2").getId();
        // Both Twitter accounts are offered for a REPLY on this item, and none for a COMMENT.
        assertEquals("[Brand on Twitter, Support on Twitter]", targets(id, EngagementType.REPLY));
        assertEquals(2, app.publisher().getVoiceAccounts(SocialService.TWITTER, id, EngagementType.REPLY).size());
        assertEquals("[]", targets(id, EngagementType.COMMENT));
    }

    /**
     * Flattens the accounts under every fetched voice into their names and returns the list's
     * string form, so the comparison depends on the order in which voices and accounts arrive.
     */
    private String targets(long id, EngagementType type) throws Exception {
        List<String> names = new ArrayList<>();
        for (VoiceAccount voice : await(() -> app.publisher().fetchReplyVoices(id, SocialService.TWITTER, type, errors, 1), TimedListEvent.class).getEntries()) {
            for (AccountParcel account : voice.getChildren()) {
                names.add(account.getName());
            }
        }
        return names.toString();
    }

    @Test
    public void socialCareItemIsAssigned() throws Exception {
        // Stream 502 is selected before paging, so the fresh page comes from the stream that holds
        // fb-1.
        app.settings().setSelectedStreamId(502);
        page(RefreshMode.FROM_SCRATCH);
        StreamItem item = item("fb-1");

        UsersTeamsEvent candidates = await(() -> app.streams().fetchUsersAndTeams(errors), UsersTeamsEvent.class);
        assertEquals(2, candidates.getUsersTeams().users.size());
        assertEquals(1, candidates.getUsersTeams().teams.size());
        assertEquals(2, await(() -> app.streams().fetchTopics(errors), AssigneeListEvent.class).getAssignees().size());
        ScwTeamsUpdatedEvent teams = await(() -> app.streams().fetchUserTeams(13, errors, item.getId(), 1), ScwTeamsUpdatedEvent.class);
        assertTrue(teams.hasTeam(22));
        assertEquals(1, teams.getAction());

        // Assigns the item to user 13 in team 21 with topic 31; the resulting StatusEvent names
        // this item and stream 502.
        ScwStatusDto status = new ScwStatusDto();
        status.assignee = new ScwStatusDto.Id(13);
        status.team = new ScwStatusDto.Id(21);
        status.state = ScwStatusDto.ASSIGNED;
        status.topics.add(new ScwStatusDto.Id(31));
        StatusEvent assigned = await(() -> app.streams().sendStatus(item, status, errors), StatusEvent.class);
        assertEquals(item.getId(), assigned.getItemId());
        assertEquals(502, assigned.getStreamId());
        // After the refetch the item is looked up again rather than read from the earlier object,
        // and it then shows assignee 13 and the topic name Delivery.
        await(() -> app.streams().fetchItemsByKey("fb-1", errors, null), StreamItemEvent.class);
        assertEquals(13, item("fb-1").getScwAssigneeId());
        assertEquals("Delivery", item("fb-1").getTopicNames());
    }

    @Test
    public void itemTextIsTranslated() throws Exception {
        page(RefreshMode.FROM_SCRATCH);
        // The translated text is read from a fresh lookup of the stored item once the event has
        // arrived.
        await(() -> app.streams().translate(item("tw-2").getId(), 0, errors), StreamItemTranslatedEvent.class);
        assertEquals("hello world", item("tw-2").getTranslatedText());
    }
}
