package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.core.listeners.KBMGenericCallback;

/**
 * Same decision as the status callback in initializeWidget, except that a welcome message is sent
 * before the conversation opens.
 */
class LannoDexManager$3 implements KBMGenericCallback<Boolean, Exception> {
    String cachedConfig;
    String cachedBrandStyle;
    KBMGenericCallback kbmGenericCallback;
    Context context;

    @Override
    public void onError(Exception e) {
        // Error with a complete cache still counts as success, so the user gets the welcome
        // message and the conversation.
        if (TextUtils.isEmpty(cachedConfig) || TextUtils.isEmpty(cachedBrandStyle)) {
            if (kbmGenericCallback != null) {
                kbmGenericCallback.onError(e);
            }
        } else {

            if (kbmGenericCallback != null) {
                kbmGenericCallback.onSuccess(true);
            }
            LannoDexManager.sendWelcomeMessage(context);
            LannoDexManager.launchConversation(context);
        }
    }

    @Override
    public void onSuccess(Boolean status) {
        // Parsed as (status is true) or (both cached values are non-empty).
        if (status != null && status || (!TextUtils.isEmpty(cachedConfig) && !TextUtils.isEmpty(cachedBrandStyle))) {
            if (kbmGenericCallback != null) {
                kbmGenericCallback.onSuccess(status);
            }
            LannoDexManager.sendWelcomeMessage(context);
            LannoDexManager.launchConversation(context);
        } else {
            if (kbmGenericCallback != null) {
                kbmGenericCallback.onError(new Exception(String.valueOf(status)));
            }
        }
    }
}
