/*
 * Receives the outcome of a push registration as a RegistrationResponse, plus an exception on
 * failure.
 */
package com.lannodex.core.listeners;

import com.lannodex.core.api.account.register.RegistrationResponse;

public interface KBMPushNotificationHandler {
    void onSuccess(RegistrationResponse registrationResponse);

    void onFailure(RegistrationResponse registrationResponse, Exception exception);
}
