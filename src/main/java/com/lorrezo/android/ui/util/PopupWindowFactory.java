/*
 * Builds a modal divider popup list for an adapter, anchored to a view, shifted 20px up and sized
 * from a dimension resource.
 */
package com.lorrezo.android.ui.util;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.lorrezo.android.ui.views.DividerPopupWindow;

public class PopupWindowFactory implements ListItemViewFactory {
    private Context context;

    public PopupWindowFactory(Context context) {
        this.context = context;
    }

    @Override
    public DividerPopupWindow createListItemView(ListAdapter adapter, View displayView, int dimensionId) {
        // Created as a DividerPopupWindow, which is what lets the final cast succeed.
        ListPopupWindow popupWindow = new DividerPopupWindow(context);
        popupWindow.setAdapter(adapter);
        popupWindow.setModal(true);
        popupWindow.setAnchorView(displayView);
        // The offset is in pixels, so the popup starts 20px higher relative to the anchor.
        popupWindow.setVerticalOffset(-20);
        // dimensionId must be a dimension resource; its pixel size sets the popup width.
        popupWindow.setWidth(context.getResources().getDimensionPixelSize(dimensionId));
        return (DividerPopupWindow) popupWindow;
    }
}
