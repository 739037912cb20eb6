/*
 * Receives the outcome of a logout: a Context or an exception.
 */
package com.lannodex.core.listeners;

import android.content.Context;

public interface KBMLogoutHandler {
    void onSuccess(Context context);

    void onFailure(Exception exception);
}
