/*
 * Hooks that LoginWebViewClient calls to report loading, content, errors, reload requests and auth
 * codes.
 */
package com.lorrezo.android.ui.login;

public interface LoginCallbacks {
    void onShowLoading();

    void onShowContent();

    void onAuthCodeReceived(String code);

    void onReloadRequested();

    void onError(String errorMessage);
}
