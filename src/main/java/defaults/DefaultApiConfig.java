/*
 * Both methods write to the Android log under one tag, reportError at error level and log at info
 * level.
 */
package defaults;

import android.util.Log;

import config.ApiConfig;

/** Writes the reports to the device log. */
public class DefaultApiConfig implements ApiConfig {
    private static final String TAG = "Lorrezo";

    @Override
    public void reportError(String message) {
        Log.e(TAG, message);
    }

    @Override
    public void log(String message) {
        Log.i(TAG, message);
    }
}
