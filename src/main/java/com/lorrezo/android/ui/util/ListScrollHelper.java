/*
 * Reports whether fewer than threshold items remain past the visible window of a linear list.
 */
package com.lorrezo.android.ui.util;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ListScrollHelper {
    public boolean isNearEnd(LinearLayoutManager layoutManager,
                             int threshold) {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        int total = layoutManager.getItemCount();
        int visible = layoutManager.getChildCount();
        // Example: 50 items, 10 visible from position 35 leaves 5 after the window; with a
        // threshold of 10 this returns true.
        boolean isNearEnd = (total - (visible + firstVisibleItem)) < threshold;
        return isNearEnd;
    }
}
