/*
 * Callbacks for an inbox screen: refreshing state, a stream item's highlight or progress change,
 * and pausing.
 */
package com.lorrezo.android.ui.inbox;

import com.lorrezo.android.models.impl.HighlightMode;

public interface InboxCallbacks {
    void setRefreshing(boolean refreshing);
    void onStreamItemChanged(long itemId, HighlightMode highlightMode, boolean inProgress);
    void onPause();
}
