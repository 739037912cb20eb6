/*
 * Builds the Dagger graph of the app's services, pointed at a given local server or, with null, at
 * the real hosts. start sets or clears a JVM-wide system property before building, so the most
 * recent call decides the host for the new graph. Tests drive the repositories through the
 * accessors. They use await to idle Robolectric's main looper until a condition holds, or idle()
 * until the request registry is empty. Events records every Bus event that nothing subscribes to,
 * and Errors records every error-handler call, so tests can assert on both as plain lists.
 */
package app.session;

import android.content.Context;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.DeepLinkHelper;
import app.api.MessageApi;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.api.UserApi;
import app.dao.ApprovalDao;
import app.dao.ExpandedMessageDao;
import app.dao.StreamItemDao;
import app.network.RequestTagRegistry;

import com.android.volley.RequestQueue;
import com.lorrezo.android.R;
import com.lorrezo.android.dao.di.DatabaseModule;
import com.lorrezo.android.managers.di.ServiceModule;
import com.lorrezo.android.net.di.NetworkModule;
import com.lorrezo.android.prefs.di.AppModule;
import com.squareup.otto.Bus;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Component;
import dagger.Module;
import dagger.Provides;
import errors.ErrorListener;
import errors.UploadErrorInfo;
import keystore.AndroidKeyStoreProvider;
import localserver.LocalBackend;
import sso.SsoApi;

/**
 * The app's services as ServiceModule joins them (with its network and data modules), the requests
 * sent to a fresh local server; only the DatabaseModule accessor is the test's own.
 */
@Singleton
@Component(modules = {ServiceModule.class, LocalApp.Bindings.class})
public interface LocalApp {

    SsoApi sso();

    UserApi users();

    CompanyCampaignStore companies();

    MessageApi approvals();

    AccountApi publisher();

    StreamRepository streams();

    SettingsStore settings();

    DeepLinkHelper deepLinks();

    Bus bus();

    RequestTagRegistry registry();

    @Named("regularQueue")
    RequestQueue queue();

    // Bindings supplies the same DatabaseModule instance that the graph's databaseModule uses, so
    // tests pass the graph's own databases to calls such as registerCompany.
    DatabaseModule databases();

    ExpandedMessageDao messages();

    ApprovalDao approvalRows();

    StreamItemDao items();

    @Module
    class Bindings {
        /**
         * Set once by start and returned unchanged by the provider.
         */
        private final DatabaseModule databases;

        Bindings(DatabaseModule databases) {
            this.databases = databases;
        }

        @Provides
        DatabaseModule databases() {
            return databases;
        }
    }

    /** Points the app at the local server (none: at the real hosts) and builds the graph on Robolectric's application. */
    static LocalApp start(LocalBackend server) {
        // Installed before the graph is built, so that the key store is available to the services.
        AndroidKeyStoreProvider.install();
        if (server == null) {
            // The property lasts for the whole JVM, so it is cleared explicitly. Otherwise a
            // server URL set by an earlier start in the same test would still apply.
            System.clearProperty(NetworkModule.LOCAL_SERVER);
        } else {
            System.setProperty(NetworkModule.LOCAL_SERVER, server.baseUrl());
        }
        Context context = RuntimeEnvironment.getApplication();
        // The one instance goes both to databaseModule and to Bindings, which keeps databases()
        // identical to the graph's own.
        DatabaseModule databases = new DatabaseModule(context, R.raw.ormlite_config, false, "");
        return DaggerLocalApp.builder().appModule(new AppModule(context, false)).databaseModule(databases)
                .bindings(new Bindings(databases)).build();
    }

    /** Idles the main looper (where Volley delivers) until the condition holds, for at most 10 s. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Deadline of 10000 ms; the condition is checked before each idle, so a condition that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the queued main-looper work, where Volley posts its responses. The short sleep
            // gives the network threads time between rounds.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** Waits until no request is pending. */
    default void idle() throws Exception {
        // Polls until the registry reports no request of any kind in flight.
        await(() -> !registry().hasAny((app.network.RequestType[]) null));
    }

    /** Every event posted that nothing in the graph subscribes to, in order. */
    class Events {
        /**
         * Events in the order they were posted; tests clear it so that a later await cannot match
         * an older event.
         */
        final List<Object> posted = new ArrayList<>();

        Events(Bus bus) {
            // Otto wraps every event that has no subscriber in a DeadEvent. This recorder
            // therefore sees only events that no component of the graph handles.
            bus.register(this);
        }

        @Subscribe
        public void on(DeadEvent event) {
            posted.add(event.event);
        }

        <T> T last(Class<T> type) {
            // Searches from the end, so the newest matching event is returned.
            for (int i = posted.size() - 1; i >= 0; i--) {
                if (type.isInstance(posted.get(i))) {
                    return type.cast(posted.get(i));
                }
            }
            return null;
        }

        int count(Class<?> type) {
            int n = 0;
            for (Object event : posted) {
                n += type.isInstance(event) ? 1 : 0;
            }
            return n;
        }

        <T> T await(Class<T> type) throws Exception {
            // Any matching event already in the list satisfies the wait, including one posted
            // before the call.
            LocalApp.await(() -> last(type) != null);
            return last(type);
        }
    }

    /** Records what each error handler is told, as "handler: message". */
    class Errors implements UploadErrorInfo {
        /**
         * Tests compare its toString, such as "[genericError: null]", so both the order and the
         * exact text of each entry matter.
         */
        final List<String> seen = new ArrayList<>();

        /**
         * Returns itself, so calls made on a decorated handler are still recorded here. The done
         * callback is ignored.
         */
        @Override public UploadErrorInfo decorate() { return this; }
        @Override public void setDoneCallback(app.api.Converter<Void, Void> done) { }
        @Override public void showError(String e) { seen.add("showError: " + e); }
        @Override public void handleWrongCredentials(String u) { seen.add("wrongCredentials: " + u); }
        @Override public void handleInsufficientPrivileges(String t) { seen.add("insufficientPrivileges: " + t); }
        @Override public void handleUnknownHostname() { seen.add("unknownHostname"); }
        @Override public void handleMobileAccessDisabled(String h) { seen.add("mobileAccessDisabled: " + h); }
        @Override public void handleGenericError(String e) { seen.add("genericError: " + e); }
        @Override public void handleError(Throwable t) { seen.add("error: " + t); }
        @Override public void handleAuthTokenExpired(String t) { seen.add("authTokenExpired: " + t); }
    }
}
