package com.lannodex.core.api.notification;

import java.util.Map;

/**
 * Tells the SDK's pushes (data key "lannodex") from the app's own.
 */
public class LannoDexPushReceiver {

    public static final String SDK_PUSH_KEY = "lannodex";
    public static final String MESSAGE_KEY = "message";

    public static boolean isSdkPush(Map<String, String> data) {
        return data != null && data.containsKey(SDK_PUSH_KEY);
    }
}
