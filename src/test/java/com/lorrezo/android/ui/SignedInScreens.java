package com.lorrezo.android.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.soloader.SoLoader;
import com.lorrezo.android.net.di.NetworkModule;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import keystore.AndroidKeyStoreProvider;
import localserver.LocalBackend;

/**
 * The app as Robolectric starts it from the manifest, with Start's host parts, signed in against a
 * fresh LocalBackend as the seed's user with campaign 7 selected; screens are opened as the app
 * opens them, by intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInScreens {
    protected LocalBackend server;
    protected InjectingApplication app;
    /** The access token the server gave at sign-in. */
    protected String token;
    private LoadingActivity first;

    @Before
    public void signIn() throws Exception {
        server = LocalBackend.start();
        System.setProperty(NetworkModule.LOCAL_SERVER, server.baseUrl());
        AndroidKeyStoreProvider.install();
        SoLoader.setInTestMode();
        app = (InjectingApplication) RuntimeEnvironment.getApplication();
        first = Robolectric.buildActivity(LoadingActivity.class).create().get();
        token = server.signIn();
        signIn(token, "1001");
        if (!picksCampaign()) {
            shadowOf(app).clearNextStartedActivities();
            return;
        }
        // picks campaign 7 as the campaign picker does, once the campaign list has been stored
        boolean[] selected = {false};
        await(() -> first.companyManager.fetchCampaign(7, response -> selected[0] = true, first.errorListener) != null
                ? Boolean.TRUE : null);
        await(() -> selected[0] ? Boolean.TRUE : null);
        shadowOf(app).clearNextStartedActivities();
    }

    /** Signs in to the company as the code exchange's KeyTimestamp does, and waits for the company list. */
    protected void signIn(String accessToken, String directoryCompanyId) throws Exception {
        boolean[] done = {false};
        first.companyManager.registerCompany(accessToken, directoryCompanyId, first.errorListener, v -> {
            done[0] = true;
            return null;
        }, app.getDaoComponent());
        await(() -> done[0] ? Boolean.TRUE : null);
    }

    /** Whether sign-in also picks campaign 7; a test of the start leaves that to the start. */
    protected boolean picksCampaign() {
        return true;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected <A extends Activity> A open(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next screen the app starts, waited for. */
    protected Intent started() throws Exception {
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    /** Idles the main looper (where Volley delivers) until the result is there, for at most 30 s. */
    protected static <T> T await(Callable<T> result) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        T value;
        while ((value = result.call()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return value;
    }
}
