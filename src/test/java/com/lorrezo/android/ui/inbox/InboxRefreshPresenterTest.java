/*
 * Checks the inbox's periodic watch by advancing the main looper's clock and scanning the posted
 * events for a WATCH_STREAMS fetch.
 */
package com.lorrezo.android.ui.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.network.RequestType;

import org.junit.Test;

import java.time.Duration;

import requests.FetchStartedEvent;

/** While the inbox shows, its tabs are watched again every six minutes, and no longer once stopped. */
public class InboxRefreshPresenterTest extends SignedInInbox {

    /**
     * True if any posted FetchStartedEvent is a WATCH_STREAMS request.
     */
    private boolean watched() {
        for (Object event : posted) {
            if (event instanceof FetchStartedEvent && ((FetchStartedEvent) event).getRequestType() == RequestType.WATCH_STREAMS) {
                return true;
            }
        }
        return false;
    }

    private void wait(int minutes) throws Exception {
        // Moves the main looper's clock forward, running every task that falls due, and then lets
        // the app idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        app.idle();
    }

    @Test
    public void tabsAreWatchedEverySixMinutesUntilStopped() throws Exception {
        InboxRefreshPresenter refresher = new InboxRefreshPresenter(app.streams(), errors);
        // Nothing is watched after five minutes; the sixth minute triggers the first watch.
        wait(5);
        assertFalse(watched());
        wait(1);
        assertTrue(watched());

        // Clearing the posted events means the check after stop sees only new watches.
        posted.clear();
        refresher.stop();
        wait(6);
        assertFalse(watched());
        assertEquals("[]", errorsSeen.toString());
    }
}
