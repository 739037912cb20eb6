/*
 * Callback given to the script bridge, keeping the KBMWebView that created it.
 */
package com.lannodex.core.ui.conversation.richmessaging.webview;

public final class WebViewNativeCallbackImpl implements KBMWebViewJsInterface.KBMWebViewNativeCallback {

    public final KBMWebView webView;

    public WebViewNativeCallbackImpl(KBMWebView webView) {
        this.webView = webView;
    }
}
