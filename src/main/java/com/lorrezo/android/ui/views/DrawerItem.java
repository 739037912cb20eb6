/*
 * A drawer row whose highlighted state is shown by swapping its two icon children. The icons are
 * captured once inflation finishes. After that, setHighlighted makes exactly one of them visible.
 */
package com.lorrezo.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Manages highlighting state for a drawer item by toggling its normal and highlighted icons.
 */
public class DrawerItem extends LinearLayout {
    private ImageView highlightedIcon;
    private ImageView normalIcon;

    public DrawerItem(Context context) {
        super(context);
    }

    public DrawerItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Depends on child order in the layout: child 0 is the normal icon and child 1 is the
        // highlighted one. Any other child type fails the cast.
        normalIcon = (ImageView) getChildAt(0);
        highlightedIcon = (ImageView) getChildAt(1);
    }

    /**
     * Only valid after inflation, because the icon fields stay null until onFinishInflate runs.
     */
    public void setHighlighted(boolean isHighlighted) {
        normalIcon.setVisibility(isHighlighted ? GONE : VISIBLE);
        highlightedIcon.setVisibility(isHighlighted ? VISIBLE : GONE);
    }
}
