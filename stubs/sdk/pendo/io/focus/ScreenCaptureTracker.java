/*
 * Stand-in for a Pendo SDK internal (not served): remembers when the screen was last captured.
 */
package sdk.pendo.io.focus;

import android.os.SystemClock;

public final class ScreenCaptureTracker {
    private static volatile long lastCaptureUptime = -1;

    private ScreenCaptureTracker() {
    }

    public static void markCaptured() {
        lastCaptureUptime = SystemClock.uptimeMillis();
    }
}
