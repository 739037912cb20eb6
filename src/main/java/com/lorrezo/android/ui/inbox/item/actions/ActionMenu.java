/*
 * List adapter contract for action entries that also holds the item id they act on and the popup
 * showing them.
 */
package com.lorrezo.android.ui.inbox.item.actions;

import android.widget.ListPopupWindow;

import com.lorrezo.android.ui.MutableListAdapter;

public interface ActionMenu extends MutableListAdapter<ActionItem> {

	void setSelectedId(Long id);

    void setPopupWindow(ListPopupWindow popup);
}
