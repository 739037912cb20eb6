/*
 * A list popup that puts a divider drawable and a divider height on its list view each time it is
 * shown.
 */
package com.lorrezo.android.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ListPopupWindow;

import com.lorrezo.android.R;

public class DividerPopupWindow extends ListPopupWindow {
    private Drawable divider;
    private int dividerHeight;

    public DividerPopupWindow(Context context) {
        super(context);
        divider = context.getResources().getDrawable(R.color.lorrezo_color_mercury);
        dividerHeight = 0;
    }

    @Override
    public void show() {
        // The list view is only built inside super.show(), so the divider settings have to come
        // after that call.
        super.show();
        getListView().setDivider(divider);
        getListView().setDividerHeight(dividerHeight);
    }
}
