/*
 * Tests the approval flow against the local server in a signed-in session. Each call on
 * app.approvals() is followed by a wait for the Bus event that ends it, so every step sees the
 * result of the one before. The events and errors recorders from SignedIn are shared across the
 * steps. Tests call events.posted.clear() where an earlier event of the same type would otherwise
 * satisfy a later wait.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrezo.android.managers.events.ApprovalState;
import com.lorrezo.android.managers.events.ApproveMessageEvent;
import com.lorrezo.android.managers.events.ExpandedMessageEvent;
import com.lorrezo.android.managers.events.ExpandedMessageHolder;
import com.lorrezo.android.managers.events.ExternalPublishEvent;
import com.lorrezo.android.managers.events.MessageDeletedEvent;
import com.lorrezo.android.managers.events.MessageRejectedEvent;
import com.lorrezo.android.managers.events.ShortEvent;
import com.lorrezo.android.models.impl.ExpandedMessage;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import requests.RequestFailedEvent;

/** Approvals paging, message detail and status refresh, approve / reject / delete / record external publish. */
public class ApprovalsTest extends SignedIn {

    @Before
    public void spring() throws Exception {
        // The rows checked below by findByCampaignId(7) belong to this campaign, so every test
        // starts with it selected.
        selectCampaign(7);
    }

    @Test
    public void approvalsArePagedAndTheNextPageIsMerged() throws Exception {
        // The first page holds 10 messages.
        assertEquals(10, awaiting().size());
        // The call with false brings the next page. Its ApprovalState is the second one posted,
        // after the first page's, so the wait below counts to 2.
        app.approvals().fetchCollapsedMessages(false, null, errors);
        LocalApp.await(() -> events.count(ApprovalState.class) == 2);
        // The two pages are merged into the stored rows rather than replacing them: 10 + 2 = 12
        // for campaign 7.
        assertEquals(12, app.approvalRows().findByCampaignId(7).size());
    }

    @Test
    public void publishedMessagesAreApprovedRejectedFetchedAgainAndDeleted() throws Exception {
        long approved = publish("We are live");
        long rejected = publish("Too soon");
        // Before approval the stored detail allows approving but not recording an external
        // publish.
        app.approvals().fetchExpandedMessage(approved, null, errors);
        events.await(ExpandedMessageHolder.class);
        ExpandedMessage message = app.messages().findFirstMessage(approved);
        assertTrue(message.isCanBeApproved());
        assertFalse(message.isCanRecordExternalPublish());

        // Before approval, this status call answers with a ShortEvent whose code is 1, not with an
        // ExpandedMessageEvent as after approval.
        app.approvals().setMessageStatus(approved, (short) 1, errors);
        assertEquals(1, events.await(ShortEvent.class).getCode());

        app.approvals().approveMessage(approved, errors);
        events.await(ApproveMessageEvent.class);
        app.approvals().setMessageStatus(approved, (short) 1, errors);
        events.await(ExpandedMessageEvent.class);
        // The refreshed detail now allows recording the external publish that follows.
        assertTrue(app.messages().findFirstMessage(approved).isCanRecordExternalPublish());
        app.approvals().recordExternalPublish(approved, errors);
        events.await(ExternalPublishEvent.class);

        app.approvals().rejectMessage(rejected, "too early", errors);
        events.await(MessageRejectedEvent.class);
        // Without this, the await below would return the holder posted for the approved message at
        // the start of the test.
        events.posted.clear();
        app.approvals().fetchExpandedMessage(rejected, null, errors);
        assertEquals("too early", events.await(ExpandedMessageHolder.class).getMessage().getNotes().get(0).getText());
        app.approvals().deleteMessage(rejected, errors);
        events.await(MessageDeletedEvent.class);

        // None of the steps reached an error handler, and neither message stays in the awaiting
        // list.
        assertEquals("[]", errors.seen.toString());
        List<String> titles = awaiting();
        assertFalse(titles.toString(), titles.contains("We are live") || titles.contains("Too soon"));
    }

    @Test
    public void deletingAnotherAuthorsMessageIsForbidden() throws Exception {
        // Message 602 was written by another author, so the server refuses the delete.
        app.approvals().deleteMessage(602, errors);
        RequestFailedEvent failed = events.await(RequestFailedEvent.class);
        assertEquals(403, failed.getStatusCode());
        assertEquals("Only its author can delete the message", failed.getMessage());
        // Waits for the pending requests so that both error handlers have run before their record
        // is compared.
        app.idle();
        // A 403 reaches two handlers in order, insufficientPrivileges and then genericError, each
        // with a null argument.
        assertEquals("[insufficientPrivileges: null, genericError: null]", errors.seen.toString());
    }
}
