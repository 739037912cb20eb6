/*
 * Runs the app's start before sign-in under Robolectric, against a LocalBackend that is started
 * before each test and stopped after it. The tests check the app's dependency graphs, the sign-in
 * routing from LoadingActivity, the rooted-device stop, and how managed configuration rewrites
 * browser links. Each check reads the activities started through the application's Robolectric
 * shadow.
 */
package com.lorrezo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.lorrezo.android.net.di.NetworkModule;
import com.lorrezo.android.ui.login.LoginMFActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import app.di.ActivityComponent;
import keystore.AndroidKeyStoreProvider;
import localserver.LocalBackend;

/** The program's start before sign-in as Robolectric starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A fresh backend for each test, set in startServer and stopped in stopServer.
     */
    private LocalBackend server;
    /**
     * The manifest's application, cast so the tests can reach its graph fields; the cast fails if
     * the manifest names another application class.
     */
    private InjectingApplication app;

    @Before
    public void startServer() throws Exception {
        server = LocalBackend.start();
        // Publishes this backend's base URL under NetworkModule.LOCAL_SERVER before any test
        // builds an activity.
        System.setProperty(NetworkModule.LOCAL_SERVER, server.baseUrl());
        // Installs the test key store provider before any activity is built.
        AndroidKeyStoreProvider.install();
        app = (InjectingApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Stopping after each test lets the next @Before start its own backend.
        server.stop();
    }

    /** The manifest's application built the app graph, and each screen gets its own graph. */
    @Test
    public void applicationBuildsTheGraphs() {
        assertNotNull(app.appComponent);
        assertNotNull(app.getDaoComponent());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).create().get();
        assertNotNull(loading.loadingManager);
        assertNotNull(loading.companyManager);
        // Each call builds a new subcomponent, and the application keeps only the latest in
        // activitySubcomponent; the asserts below check identity, not equality.
        ActivityComponent first = app.createActivitySubcomponent(loading);
        ActivityComponent second = app.createActivitySubcomponent(loading);
        assertSame(second, app.activitySubcomponent);
        assertFalse(first == second);
    }

    /** Without a stored access token the start goes to the sign-in screen, in a new task. */
    @Test
    public void loadingWithoutTokenOpensLogin() {
        // setup() drives the activity through create, start and resume; no access token has been
        // stored in this test, so the start should route to sign-in.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginMFActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested as a bit, so other flags may also be set on the intent.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** On a rooted device only a dialog shows, and its OK ends the task. */
    @Test
    public void rootedDeviceStops() {
        // Build.TAGS now reports "test-keys", the case this test treats as a rooted device.
        ShadowBuild.setTags("test-keys");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the OK click posted before the activity's finishing state is read.
        ShadowLooper.idleMainLooper();
        assertTrue(loading.isFinishing());
        // Null from the shadow means no activity was started, so the rooted path opens neither
        // sign-in nor anything else.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Managed configuration's browser scheme rewrites web links the app opens. */
    @Test
    public void browserSchemeRewritesLinks() {
        RestrictionsManager restrictions = (RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a?b=1"));
        // With no managed configuration set, the link comes back with its data unchanged.
        assertEquals(link.getData(), app.rewriteBrowserIntent(link).getData());
        Bundle config = new Bundle();
        config.putString("browserScheme", "googlechrome");
        shadowOf(restrictions).setApplicationRestrictions(config);
        assertEquals("googlechrome://navigate?url=example.com/a?b=1", app.rewriteBrowserIntent(link).getDataString());
        config.putString("browserScheme", "microsoft-edge-https");
        shadowOf(restrictions).setApplicationRestrictions(config);
        // Going through startActivity shows that the rewrite also applies to links the app starts;
        // the application is not an activity, so the intent needs FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertEquals("microsoft-edge:https://example.com/a?b=1", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
