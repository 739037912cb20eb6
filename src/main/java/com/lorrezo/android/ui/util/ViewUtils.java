package com.lorrezo.android.ui.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout changes the bindings make on views.
 */
public class ViewUtils {
    /**
     * Sets the view's bottom margin in pixels, when its layout params carry margins.
     */
    public static void applyBottomMargin(View view, float bottomMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = Math.round(bottomMargin);
            view.requestLayout();
        }
    }
}
