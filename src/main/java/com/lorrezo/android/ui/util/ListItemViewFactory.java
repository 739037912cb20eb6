/*
 * Contract for building a DividerPopupWindow for one adapter position inside a container view.
 */
package com.lorrezo.android.ui.util;

import android.view.View;
import android.widget.ListAdapter;

import com.lorrezo.android.ui.views.DividerPopupWindow;

public interface ListItemViewFactory {

	DividerPopupWindow createListItemView(ListAdapter adapter, View container, int position);
}
