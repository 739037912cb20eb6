/*
 * Carries no data; the type of the object alone is the signal.
 */
package com.lorrezo.android.managers.events;

public class ApproveMessageEvent {
}
