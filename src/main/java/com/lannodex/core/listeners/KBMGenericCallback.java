/*
 * Result callback with a typed result T and a typed error E.
 */
package com.lannodex.core.listeners;

public interface KBMGenericCallback<T, E> {
    void onSuccess(T response);

    void onError(E error);
}
