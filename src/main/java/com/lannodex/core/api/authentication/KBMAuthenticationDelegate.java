package com.lannodex.core.api.authentication;

/**
 * Set by the app on LannoDex; asked for a new token when the server no longer accepts the
 * current one.
 */
public interface KBMAuthenticationDelegate {
    void onAuthenticationRequired(KBMAuthenticationDelegateCallback callback);
}
