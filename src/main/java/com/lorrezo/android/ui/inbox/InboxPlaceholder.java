/*
 * Empty final class with no members, holding no state or behaviour.
 */
package com.lorrezo.android.ui.inbox;

public final class InboxPlaceholder {
}
