/*
 * Each test builds a ReactApplicationContext on the signed-in app from SignedInScreens and, where
 * the module works with an activity, resumes it on a plain activity. It then calls one native
 * module method as JS would. Results are caught through a PromiseImpl whose callbacks write into a
 * one-slot array. Outcomes are then checked on the activity's shadow (the started activity or the
 * result intent), in the cache directory or as a media store URI.
 */
package com.lorrezo.android.ui.reactnativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.LikesActivity;
import com.lorrezo.android.ui.SelectLabelsActivity;
import com.lorrezo.android.ui.SignedInScreens;
import com.lorrezo.android.ui.TempFiles;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.session.ShadowFirebaseMessaging;

/** The native modules as JS calls them. */
@Config(shadows = ShadowFirebaseMessaging.class)
public class ReactNativeModulesTest extends SignedInScreens {

    /** JS gets the signed-in session's access token as its bearer credential. */
    @Test
    public void bearerTokenIsTheSessionToken() {
        // No activity is resumed here; the token is read without a host.
        NetworkReactNativeModule module = new NetworkReactNativeModule(new ReactApplicationContext(app));
        Object[] resolved = new Object[1];
        // The reject callback does nothing, so a rejection leaves resolved[0] null and the
        // assertion below fails on null.
        module.getBearerToken(new PromiseImpl(args -> resolved[0] = args[0], args -> { }));
        assertEquals("Bearer " + token, resolved[0]);
    }

    /** JS opens the likes of an item of the current campaign. */
    @Test
    public void navigationOpensTheLikesOfAnItem() {
        // The item gets id 7001 in stream 501 of campaign 7; the module later finds it by
        // coordinate alone.
        StreamItem item = new StreamItem();
        item.setId(7001L);
        item.setStreamId(501L);
        item.setCampaignId(7L);
        item.setStreamItemKey("tw-1");
        // the DAO's key lookup matches the item's coordinate
        item.setCoordinate("TWITTER:TWEET:1");
        app.getDaoComponent().provideStreamItemDao().create(item);
        Activity screen = Robolectric.buildActivity(Activity.class).create().resume().get();
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(screen);
        new NavigationReactNativeModule(context).navigateToLikesDialog("TWITTER:TWEET:1", null);
        // The module starts LikesActivity from the resumed screen, and the extra must equal the id
        // stored above, 7001.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LikesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7001L, next.getLongExtra("streamItemId", 0));
    }

    /** A download the server refuses settles the JS promise as failed and leaves no file; a carousel image goes to the gallery. */
    @Test
    public void refusedDownloadIsRejected() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).create().resume().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(screen);
        String[] rejected = new String[1];
        // Only reject(code, message) is overridden, so just the error code is kept.
        new TempFiles(context).downloadToTempFile(server.baseUrl() + "/no/such/picture.png", new PromiseImpl(null, null) {
            @Override
            public void reject(String code, String message) {
                rejected[0] = code;
            }
        });
        // The lambda returns null until reject has run, and the result is compared only once it is
        // non-null.
        assertEquals("DOWNLOAD_FAILED", await(() -> rejected[0]));
        // This is the file name taken from the URL's last segment, which must not be left behind
        // after the refusal.
        assertFalse(new File(app.getCacheDir(), "picture.png").exists());

        File carousel = new File(app.getCacheDir(), "carousel.png");
        // Writes a 3 by 2 RGB PNG as the local source image.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", carousel);
        Object[] saved = new Object[1];
        new TempFiles(context).downloadInstagramCarouselImage(carousel.getPath(), new PromiseImpl(args -> saved[0] = args[0], null));
        // saved[0] is read right after the call without waiting, so the carousel save resolves
        // before returning.
        assertTrue(String.valueOf(saved[0]).startsWith("content://media/"));
    }

    /** The labels screen hands back the item it was opened for, with the chosen labels. */
    @Test
    public void selectLabelsReturnsTheItem() {
        // The launching intent carries the item key, which the module sends back on the result
        // intent.
        Activity screen = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("selectedStreamItemKey", "tw-1")).create().resume().get();
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(screen);
        SelectLabelsActivity.SelectLabelsActivityModule module =
                (SelectLabelsActivity.SelectLabelsActivityModule) new SelectLabelsActivity().createNativeModules(context).get(0);
        // The labels are passed as one comma-joined string and come back unchanged under
        // selectedLabelsKey.
        module.closeAndRefresh("urgent,billing");
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("tw-1", result.getStringExtra("selectedStreamItemKey"));
        assertEquals("urgent,billing", result.getStringExtra("selectedLabelsKey"));
    }
}
