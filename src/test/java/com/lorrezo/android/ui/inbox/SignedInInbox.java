package com.lorrezo.android.ui.inbox;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import app.api.Converter;
import app.network.RefreshMode;
import app.session.LocalApp;
import app.session.ShadowFirebaseMessaging;

import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.managers.events.SelectedCampaignUpdatedEvent;
import com.lorrezo.android.managers.events.TabListEvent;
import com.lorrezo.android.managers.events.TimedSetEvent;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.ActivityHost;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import errors.UploadErrorInfo;
import localserver.LocalBackend;

/**
 * The inbox as the social inbox screen finds it: a fresh local server, the app's services signed in as the seed's
 * user, campaign 7 selected, its tabs loaded and the first page of the current stream stored. Events nothing in the
 * graph subscribes to and every error are recorded; a plain AppCompat activity hosts the views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseMessaging.class, instrumentedPackages = "com.google.firebase.messaging")
public abstract class SignedInInbox {
    protected LocalBackend server;
    protected LocalApp app;
    protected Host activity;
    protected final List<Object> posted = new ArrayList<>();
    protected final List<String> errorsSeen = new ArrayList<>();
    protected final UploadErrorInfo errors = new UploadErrorInfo() {
        @Override public UploadErrorInfo decorate() { return this; }
        @Override public void setDoneCallback(Converter<Void, Void> done) { }
        @Override public void showError(String e) { errorsSeen.add(e); }
        @Override public void handleWrongCredentials(String u) { errorsSeen.add("wrongCredentials " + u); }
        @Override public void handleInsufficientPrivileges(String t) { errorsSeen.add("insufficientPrivileges " + t); }
        @Override public void handleUnknownHostname() { errorsSeen.add("unknownHostname"); }
        @Override public void handleMobileAccessDisabled(String h) { errorsSeen.add("mobileAccessDisabled " + h); }
        @Override public void handleGenericError(String e) { errorsSeen.add(e); }
        @Override public void handleError(Throwable t) { errorsSeen.add(String.valueOf(t)); }
        @Override public void handleAuthTokenExpired(String t) { errorsSeen.add("authTokenExpired " + t); }
    };

    @Before
    public void openInbox() throws Exception {
        server = LocalBackend.start();
        app = LocalApp.start(server);
        app.bus().register(new Recorder(posted));
        app.companies().registerCompany(server.signIn(), "1001", errors, null, app.databases());
        await(CampaignListEvent.class);
        app.companies().reorderCampaigns(Collections.singletonList(7L), errors);
        await(SelectedCampaignUpdatedEvent.class);
        app.streams().fetchTabs(errors);
        await(TabListEvent.class);
        app.streams().fetchItems(RefreshMode.FROM_SCRATCH, errors, null);
        await(TimedSetEvent.class);
        assertEquals("[]", errorsSeen.toString());
        posted.clear();
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    /** A screen as the item actions need one: an activity that is also their ActivityHost. */
    public static class Host extends AppCompatActivity implements ActivityHost {
    }

    @After
    public void closeInbox() throws Exception {
        app.idle();
        app.queue().stop();
        server.stop();
    }

    /** Otto finds subscribers only on the registered object's own class, so events are caught here. */
    public static class Recorder {
        final List<Object> posted;

        Recorder(List<Object> posted) {
            this.posted = posted;
        }

        @Subscribe
        public void on(DeadEvent event) {
            posted.add(event.event);
        }
    }

    /** The last event of this type posted, once one is (the main looper idled meanwhile, 10 s at most). */
    protected <T> T await(Class<T> type) throws Exception {
        try {
            LocalApp.await(() -> last(type) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + type.getSimpleName() + "; posted " + posted + ", errors " + errorsSeen);
        }
        app.idle();
        return last(type);
    }

    protected <T> T last(Class<T> type) {
        for (int i = posted.size() - 1; i >= 0; i--) {
            if (type.isInstance(posted.get(i))) {
                return type.cast(posted.get(i));
            }
        }
        return null;
    }

    protected StreamItem item(String key) {
        List<StreamItem> items = app.items().findByKey(key);
        return items.isEmpty() ? null : items.get(0);
    }
}
