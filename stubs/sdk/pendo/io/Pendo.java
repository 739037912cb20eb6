/*
 * Stand-in for the Pendo SDK's public facade (sdk.pendo.io.Pendo; the SDK is not served by a registry).
 * Pendo is an outside analytics service: this keeps the app key and the session and logs each tracked event.
 */
package sdk.pendo.io;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public final class Pendo {
    private static String appKey;
    private static String visitorId;
    private static String accountId;

    private Pendo() {
    }

    public static synchronized void setup(Application application, String key, Object options, Object listener) {
        appKey = key;
    }

    public static synchronized void startSession(String visitor, String account, Map<String, Object> visitorData,
            Map<String, Object> accountData) {
        visitorId = visitor;
        accountId = account;
    }

    public static synchronized void track(String event, Map<String, Object> properties) {
        Log.d("Pendo", "track " + event + " " + properties + " app=" + appKey + " visitor=" + visitorId + " account=" + accountId);
    }
}
