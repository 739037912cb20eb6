/*
 * Tests conversation, channel and contact calls against a fresh local chat server for each test.
 * bob, carol and alice log in in that order, so alice is the current user when a test begins.
 * Messages are sent with LocalChat.send and results come back through LocalChat.Result. Logging in
 * again as another user switches the current user, so a test can read the same data from the
 * recipient's side. texts compares message texts as a set, so order is not tested, and createTeam
 * makes one channel named Team with bob as a member.
 */
package com.lannodex.core.api.conversation;

import static com.lannodex.core.LocalChat.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.LocalChat;
import com.lannodex.core.api.account.user.KBMUserSearchTask;
import com.lannodex.core.api.account.user.User;
import com.lannodex.core.api.account.user.UserDetail;
import com.lannodex.core.api.notification.MuteNotificationRequest;
import com.lannodex.core.api.people.ChannelInfo;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.feed.ChannelFeedApiResponse;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import chatserver.LocalChatServer;

/** Unread count, message lists, delete a conversation, channels, users. */
@RunWith(RobolectricTestRunner.class)
public class LannoDexConversationTest {
    /**
     * One server per test, created in start and stopped in stop.
     */
    private LocalChatServer server;

    @Before
    public void start() throws Exception {
        server = LocalChat.start();
        // Each login makes that user current; the last one, alice, is the sender wherever the
        // tests do not switch.
        LocalChat.login("bob");
        LocalChat.login("carol");
        LocalChat.login("alice");
    }

    @After
    public void stop() {
        LocalChat.stop(server);
    }

    /**
     * Texts go into a set, so duplicates collapse and list order is ignored.
     */
    private static Set<String> texts(List<Message> messages) {
        Set<String> texts = new HashSet<>();
        for (Message message : messages) {
            texts.add(message.getMessage());
        }
        return texts;
    }

    private static int createTeam() throws Exception {
        LocalChat.Result<ChannelFeedApiResponse> created = new LocalChat.Result<>();
        ChannelInfo info = new ChannelInfo("Team", Collections.singletonList("bob"));
        // The client group id team-1 lets later calls find the channel without its numeric key.
        info.setClientGroupId("team-1");
        LannoDexConversation.Channels.createChannel(context(), info, created);
        assertTrue(created.get().isSuccess());
        // get() is safe to call twice because the result keeps its value once done.
        return created.get().getResponse().getId();
    }

    @Test
    public void messagesAreListedBySearchContactAndChannel() throws Exception {
        int team = createTeam();
        // Three messages from alice: two to bob directly and one to the channel.
        LocalChat.send("bob", null, "hello bob");
        LocalChat.send(null, team, "hello team");
        LocalChat.send("bob", null, "invoice 42");
        // Switching to bob makes the search and lists below run from the recipient's side.
        LocalChat.login("bob");

        LocalChat.Result<List<Message>> found = new LocalChat.Result<>();
        // The query INVOICE matches invoice 42 despite the different case, and matches only that
        // text.
        LannoDexConversation.searchMessages(context(), "INVOICE", null, null, found);
        assertEquals(Collections.singleton("invoice 42"), texts(found.get()));
        // The message counts as received because bob, now current, did not send it.
        assertTrue(found.get().get(0).isReceivedMessage());
        LocalChat.Result<List<Message>> withAlice = new LocalChat.Result<>();
        // bob's conversation with alice holds both direct texts but not the channel message.
        LannoDexConversation.getMessagesForContact(context(), "alice", null, withAlice);
        assertEquals(new HashSet<>(Arrays.asList("hello bob", "invoice 42")), texts(withAlice.get()));
        LocalChat.Result<List<Message>> inTeam = new LocalChat.Result<>();
        LannoDexConversation.getMessagesForChannel(context(), team, null, inTeam);
        assertEquals(Collections.singleton("hello team"), texts(inTeam.get()));
    }

    @Test
    public void unreadMessagesAreCountedForTheRecipient() throws Exception {
        LocalChat.send("bob", null, "one");
        LocalChat.send("bob", null, "two");
        // Counted as bob, the recipient of both texts, giving 2.
        LocalChat.login("bob");
        LocalChat.Result<Integer> unread = new LocalChat.Result<>();
        KBMTask.execute(new KBMTotalUnreadCountTask(context(), unread));
        assertEquals(Integer.valueOf(2), unread.get());
    }

    @Test
    public void aDeletedConversationLeavesTheLists() throws Exception {
        LocalChat.send("bob", null, "hi");
        LocalChat.Result<Boolean> deleted = new LocalChat.Result<>();
        // Deletes by contact, with a null channel key.
        LannoDexConversation.deleteConversation(context(), new Contact("bob"), null, deleted);
        assertTrue(deleted.get());
        LocalChat.Result<List<Message>> left = new LocalChat.Result<>();
        LannoDexConversation.getMessagesForContact(context(), "bob", null, left);
        assertTrue(left.get().isEmpty());

        LocalChat.Result<Boolean> nothing = new LocalChat.Result<>();
        // With no contact and channel key 0, no conversation is named, so the result is false
        // rather than an error; get() would throw on an error.
        LannoDexConversation.deleteConversation(context(), null, 0, nothing);
        assertFalse(nothing.get());
    }

    @Test
    public void aChannelIsCreatedRenamedMutedAndItsMembersManaged() throws Exception {
        int team = createTeam();
        LocalChat.Result<ApiResponse<?>> added = new LocalChat.Result<>(), removed = new LocalChat.Result<>(), muted = new LocalChat.Result<>();
        // carol is added by client group id and bob is removed by numeric key; both address the
        // same channel.
        LannoDexConversation.Channels.addMemberByClientGroupId(context(), "team-1", "carol", added);
        assertTrue(added.get().isSuccess());
        LannoDexConversation.Channels.removeMember(context(), team, "bob", removed);
        assertTrue(removed.get().isSuccess());
        LocalChat.Result<Boolean> renamed = new LocalChat.Result<>(), promoted = new LocalChat.Result<>();
        LannoDexConversation.Channels.updateChannelNameAndImage(context(), team, "Team 2", null, renamed);
        assertTrue(renamed.get());
        LannoDexConversation.Channels.updateMemberRole(context(), team, "carol", true, promoted);
        assertTrue(promoted.get());
        // 123 is stored as the channel's notification-after time and is read back below.
        LannoDexConversation.Channels.muteChannel(context(), new MuteNotificationRequest(team, 123L), muted);
        assertTrue(muted.get().isSuccess());

        LocalChat.Result<List<Channel>> channels = new LocalChat.Result<>();
        LannoDexConversation.Channels.getChannelList(context(), channels);
        // The first channel is Team, the only one this test created.
        Channel channel = channels.get().get(0);
        assertEquals("Team 2", channel.getName());
        // alice remains as creator, bob is gone and carol was added, in that order.
        assertEquals(Arrays.asList("alice", "carol"), channel.getMembersId());
        assertEquals(Long.valueOf(123), channel.getNotificationAfterTime());
        LocalChat.Result<Channel> byClientGroupId = new LocalChat.Result<>();
        // Looked up by client group id with a null key, yet the result carries the numeric key
        // that createTeam returned.
        LannoDexConversation.Channels.getChannel(context(), "team-1", null, byClientGroupId);
        assertEquals(Integer.valueOf(team), byClientGroupId.get().getKey());
    }

    @Test
    public void usersAreUpdatedFoundBlockedAndMuted() throws Exception {
        // bob sets his own display name, which alice's search below finds by the lower-case word
        // builder.
        LocalChat.login("bob");
        User bob = new User();
        bob.setDisplayName("Bob Builder");
        LocalChat.Result<ApiResponse<?>> updated = new LocalChat.Result<>();
        LannoDexConversation.Contacts.updateUser(context(), bob, updated);
        assertTrue(updated.get().isSuccess());

        // Back as alice, who searches for, blocks and mutes bob.
        LocalChat.login("alice");
        LocalChat.Result<List<Contact>> found = new LocalChat.Result<>();
        KBMTask.execute(new KBMUserSearchTask(context(), "builder", new KBMUserSearchTask.AlUserSearchHandler() {
            @Override
            public void onSearchResults(List<Contact> contacts, Context context) {
                found.onSuccess(contacts);
            }

            @Override
            public void onSearchFailed(Exception e, Context context) {
                found.onError(e);
            }
        }));
        assertEquals("bob", found.get().get(0).getUserId());
        LocalChat.Result<ApiResponse<?>> blocked = new LocalChat.Result<>(), muted = new LocalChat.Result<>();
        LannoDexConversation.Contacts.blockUser(context(), "bob", true, blocked);
        assertTrue(blocked.get().isSuccess());
        // 99 becomes bob's notification-after time, as getUserDetails shows below.
        LannoDexConversation.Contacts.muteUser(context(), "bob", 99L, muted);
        assertTrue(muted.get().isSuccess());
        LocalChat.Result<List<UserDetail>> details = new LocalChat.Result<>();
        LannoDexConversation.Contacts.getUserDetails(context(), Collections.singleton("bob"), details);
        UserDetail detail = details.get().get(0);
        assertEquals("Bob Builder", detail.getDisplayName());
        assertTrue(detail.isBlocked());
        assertEquals(Long.valueOf(99), detail.getNotificationAfterTime());

        // As bob, sending to alice, who blocked him. The error object is the string blocked, so
        // await's result is compared with a string, not an exception.
        LocalChat.login("bob");
        Message message = new Message();
        message.setContactIds("alice");
        message.setMessage("let me in");
        LocalChat.Result<Message> refused = new LocalChat.Result<>();
        new LannoDexConversationService(context()).sendMessage(message, refused.callback());
        assertEquals("blocked", refused.await());
    }
}
