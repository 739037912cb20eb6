/*
 * Stand-in for a Pendo SDK internal (not served): the SDK's logger, writing to the Android log under "Pendo".
 */
package sdk.pendo.io.logging;

import android.util.Log;

public final class PendoLogger {
    private static final String TAG = "Pendo";

    private PendoLogger() {
    }

    public static void e(Throwable t) {
        e(t, null);
    }

    public static void e(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public static void w(Throwable t, String message) {
        Log.w(TAG, message, t);
    }
}
