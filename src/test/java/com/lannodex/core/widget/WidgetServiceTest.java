/*
 * Tests fetching the widget's settings from the local server. Setup initialises the shared
 * instance for "local-co" and stores the widget name. fetch(true) loads the app id, read-receipt
 * flag, brand style and introduction text into WidgetLocalRepository, and fetch(false) answers
 * with an exception saying saved values are used. The other tests cover a brand style that lacks a
 * key and a cache that keeps each hash's settings apart.
 */
package com.lannodex.core.widget;

import static com.lannodex.core.LocalChat.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannodex.core.LannoDex;
import com.lannodex.core.LocalChat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import chatserver.LocalChatServer;

/** Fetch and cache the widget's four files. */
@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {
    private LocalChatServer server;

    @Before
    public void start() throws Exception {
        server = LocalChat.start();
        // The widget name is stored before any fetch, so every test fetches the same widget.
        LannoDex.init(context(), "local-co", null);
        WidgetLocalRepository.getInstance(context()).setWidgetName("local-widget");
    }

    @After
    public void stop() {
        LocalChat.stop(server);
    }

    /**
     * Passes refresh as both boolean arguments and returns what the callback delivered: null on
     * success and an Exception otherwise, as the assertions read it.
     */
    private Object fetch(boolean refresh) throws Exception {
        LocalChat.Result<Boolean> fetched = new LocalChat.Result<>();
        WidgetService.fetchWidgetSettings(context(), fetched, refresh, refresh);
        return fetched.await();
    }

    @Test
    public void theFourFilesAreFetchedStoredAndThenServedFromTheStore() throws Exception {
        assertEquals(null, fetch(true));
        WidgetLocalRepository repository = WidgetLocalRepository.getInstance(context());
        assertEquals("local-app", LannoDex.getInstance(context()).getAppId());
        assertTrue(repository.isOutboundReadReceiptsEnabled());
        assertEquals("local-brand-hash", repository.getBrandStyleHash());
        assertEquals("#0D47A1", repository.getBrandColor());
        assertEquals("Ask us anything.", repository.getIntroductionText());

        assertEquals("Fetching previously saved values.", ((Exception) fetch(false)).getMessage());
    }

    @Test
    public void aBrandStyleLackingAKeyFails() throws Exception {
        // Points the brand file at the hash "no-header" and publishes a style under that hash with
        // the three colours but nothing else, so the style fetch fails.
        LocalChat.publish(server, "/local-co/live/local-brand.json", "{\"brandStyleHash\":\"no-header\"}");
        LocalChat.publish(server, "/local-co/live/no-header.json", "{\"conversationColor\":\"#000000\",\"actionColor\":\"#000000\",\"brandColor\":\"#000000\"}");
        assertEquals("Could not get brand style", ((Exception) fetch(true)).getMessage());
        // the half-read style is not taken for the current one on the next fetch
        assertEquals("Could not get brand style", ((Exception) fetch(true)).getMessage());
    }

    @Test
    public void anotherHashIsNotCachedUnderTheStoredOne() throws Exception {
        // Stores the settings under the widget's own hash first.
        fetch(true);
        LocalChat.publish(server, "/local-co/live/other-hash.json", "{\"enabled\":false}");
        assertTrue(WidgetService.fetchWidgetHash(context(), "other-hash").isSuccess());
        // The stored hash still reports enabled, so fetching "other-hash", whose file says
        // disabled, did not overwrite its cached response.
        assertTrue(WidgetService.fetchWidgetHash(context(), "local-widget-hash").getResponse().isEnabled());
    }
}
