/*
 * Has no fields; only its type tells receivers what happened.
 */
package com.lorrezo.android.managers.events;

public class LannoDexLoginEvent {
    public LannoDexLoginEvent() {
    }
}
