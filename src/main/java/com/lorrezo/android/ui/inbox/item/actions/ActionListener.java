/*
 * Callback contract for reporting a chosen action on a stream item, with its enabled state and
 * view.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import com.lorrezo.android.models.impl.StreamItem;

import stream.ui.StreamItemActions;

public interface ActionListener {

    void onActionSelected(StreamItem item, boolean isEnabled, StreamItemActions view);
}
