package com.lannodex.core.ui.uilistener;

import android.view.MenuItem;

/**
 * Receives context menu selections with the position of the item they were opened on.
 */
public interface ContextMenuClickListener {

    /**
     * Called when a context menu option is selected.
     *
     * @param position ItemPosition of the item on which option is selected.
     * @param menuItem Selected item.
     */
    boolean onContextMenuItemClick(int position, MenuItem menuItem);

}
