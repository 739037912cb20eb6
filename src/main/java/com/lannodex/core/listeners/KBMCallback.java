/*
 * Result callback whose success and error payloads are both untyped Objects.
 */
package com.lannodex.core.listeners;

public interface KBMCallback {
    void onSuccess(Object response);

    void onError(Object error);
}
