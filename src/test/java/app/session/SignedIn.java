package app.session;

import static org.junit.Assert.assertEquals;

import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.managers.events.SelectedCampaignUpdatedEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import localserver.LocalBackend;

/** A fresh local server and app, signed in as the seed's user (J4), events and errors recorded. */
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

    /** Selects a campaign as the campaign picker does (J9). */
    void selectCampaign(long id) throws Exception {
        app.companies().reorderCampaigns(Arrays.asList(id), errors);
        events.await(SelectedCampaignUpdatedEvent.class);
        app.idle();
        events.posted.clear();
    }
}
