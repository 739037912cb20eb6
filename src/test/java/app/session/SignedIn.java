package app.session;

import static org.junit.Assert.assertEquals;

import com.lorrezo.android.managers.events.ApprovalState;
import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.managers.events.MessageEvent;
import com.lorrezo.android.managers.events.SelectedCampaignUpdatedEvent;
import com.lorrezo.android.models.impl.Approval;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.dto.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalBackend;

/** A fresh local server and app, signed in as the seed's user, events and errors recorded. */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedIn {
    LocalBackend server;
    LocalApp app;
    LocalApp.Events events;
    final LocalApp.Errors errors = new LocalApp.Errors();

    @Before
    public void signIn() throws Exception {
        server = LocalBackend.start();
        app = LocalApp.start(server);
        events = new LocalApp.Events(app.bus());
        app.companies().registerCompany(server.signIn(), "1001", errors, null, app.databases());
        events.await(CampaignListEvent.class);
        app.idle();
        assertEquals("[]", errors.seen.toString());
        events.posted.clear();
    }

    @After
    public void stop() throws Exception {
        app.idle();
        app.queue().stop();
        server.stop();
    }

    /** Selects a campaign as the campaign picker does. */
    void selectCampaign(long id) throws Exception {
        app.companies().reorderCampaigns(Arrays.asList(id), errors);
        events.await(SelectedCampaignUpdatedEvent.class);
        app.idle();
        events.posted.clear();
    }

    /** The titles of the first page of campaign 7's messages awaiting approval, fetched afresh. */
    List<String> awaiting() throws Exception {
        int before = events.count(ApprovalState.class);
        app.approvals().fetchCollapsedMessages(true, null, errors);
        LocalApp.await(() -> events.count(ApprovalState.class) > before);
        List<String> titles = new ArrayList<>();
        for (Approval approval : app.approvalRows().findByCampaignId(7)) {
            titles.add(approval.getTitle());
        }
        return titles;
    }

    /** A Twitter message titled by its text, as the composer makes it. */
    Message message(String text) {
        Message message = new Message();
        message.setTitle(text);
        message.setService(SocialService.TWITTER);
        message.getContent().setText(text);
        return message;
    }

    /** Publishes a message to the selected campaign and returns its id. */
    long publish(String text) throws Exception {
        events.posted.clear();
        app.publisher().publishMessage(message(text), null, errors);
        return events.await(MessageEvent.class).getMessage().getId();
    }
}
