package prefs;

import logging.DebugLogger;

/**
 * Makes the debug logger for a production or a development build.
 */
public class PrefsStoreFactory {
    public static DebugLogger create(boolean production) {
        return new DebugLogger(!production);
    }
}
