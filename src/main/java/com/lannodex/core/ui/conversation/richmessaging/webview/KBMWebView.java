/*
 * A WebView that decides on each loadUrl call whether to turn on JavaScript and register a native
 * bridge object, based on a boolean flag in a Bundle given through setBundle. The same Bundle
 * supplies a fallback URL when the caller passes none. The Bundle must be set before loadUrl for
 * either to apply; with no Bundle, JavaScript is turned off and the bridge is removed.
 */
package com.lannodex.core.ui.conversation.richmessaging.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KBMWebView extends WebView {
    private Bundle bundle;

    public KBMWebView(@NonNull Context context) {
        super(context);
    }

    public KBMWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KBMWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false when no Bundle was set or when the "fromTrustedSource" key is absent.
     */
    public boolean isFromTrustedSource() {
        if (bundle == null) {
            return false;
        } else {
            return bundle.getBoolean("fromTrustedSource", false);
        }
    }

    // JavaScript and the native bridge are only enabled for content from a trusted source.
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadUrl(@Nullable String url) {
        if (isFromTrustedSource()) {
            getSettings().setJavaScriptEnabled(true);
            // The bridge wraps a callback that holds this view, and page scripts reach it under
            // the name "AndroidWebviewInterface".
            addJavascriptInterface(new KBMWebViewJsInterface(new WebViewNativeCallbackImpl(this)), "AndroidWebviewInterface");
        } else {
            // Removing the bridge on every unflagged load undoes a bridge added by an earlier
            // flagged load on the same view.
            removeJavascriptInterface("AndroidWebviewInterface");
            getSettings().setJavaScriptEnabled(false);
        }

        // Only a null or empty url falls back to "linkUrl"; if that key is also missing, the
        // original url is passed on unchanged.
        if (TextUtils.isEmpty(url) && bundle != null) {
            url = bundle.getString("linkUrl", url);
        }
        super.loadUrl(url);
    }

    /**
     * Takes effect only on the next loadUrl call.
     */
    public void setBundle(@Nullable Bundle bundle) {
        this.bundle = bundle;
    }


}
