package logging;

import android.util.Log;

/**
 * Debug messages to the log, tagged with the calling class; silent in a production build.
 */
public class DebugLogger {
    private final boolean enabled;

    public DebugLogger(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(Class<?> caller, String format, Object... args) {
        if (enabled) {
            Log.d(caller.getSimpleName(), String.format(format, args));
        }
    }
}
