package com.lannodex.core.api.authentication;

/**
 * Hands a fresh token (JWT) back to the SDK, or null when none could be had.
 */
public interface KBMAuthenticationDelegateCallback {
    void onToken(String token);
}
