/*
 * Wraps the native callback that KBMWebView exposes to page scripts as its bridge object.
 */
package com.lannodex.core.ui.conversation.richmessaging.webview;

import androidx.annotation.Nullable;

public class KBMWebViewJsInterface {
    KBMWebViewNativeCallback kbmWebViewNativeCallback;

    /**
     * Package-private, so only classes in this package can build the bridge.
     */
    KBMWebViewJsInterface(@Nullable KBMWebViewNativeCallback kbmWebViewNativeCallback) {
        this.kbmWebViewNativeCallback = kbmWebViewNativeCallback;
    }

    public interface KBMWebViewNativeCallback {
    }
}
