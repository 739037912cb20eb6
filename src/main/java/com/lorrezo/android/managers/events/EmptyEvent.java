/*
 * Declares no members, so it carries nothing beyond its own type.
 */
package com.lorrezo.android.managers.events;

public class EmptyEvent {
}
