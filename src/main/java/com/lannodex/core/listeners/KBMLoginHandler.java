/*
 * Receives the outcome of a login: the registration answer and a Context on success, or the answer
 * and an exception on failure.
 */
package com.lannodex.core.listeners;

import android.content.Context;

import com.lannodex.core.api.account.register.RegistrationResponse;

public interface KBMLoginHandler {
    void onSuccess(RegistrationResponse registrationResponse, Context context);

    void onFailure(RegistrationResponse registrationResponse, Exception exception);
}
