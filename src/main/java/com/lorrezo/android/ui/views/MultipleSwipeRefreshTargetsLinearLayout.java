package com.lorrezo.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A {@link android.widget.LinearLayout} whose vertical scrollability follows one of two views:
 * the items view when there are items, otherwise the no-items view. This lets a swipe-to-refresh
 * layout wrap both a list and its empty state.
 * <p>
 * Set both views, then choose the active one with {@link #selectActiveView(boolean)} before
 * {@link #canScrollVertically(int)} is called.
 */
public class MultipleSwipeRefreshTargetsLinearLayout extends LinearLayout {

    private View itemsView;

    private View noItemsView;

    private View activeView;

    public MultipleSwipeRefreshTargetsLinearLayout(Context context) {
        super(context);
    }

    public MultipleSwipeRefreshTargetsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleSwipeRefreshTargetsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemsView(View itemsView) {
        this.itemsView = itemsView;
    }

    public void setNoItemsView(View noItemsView) {
        this.noItemsView = noItemsView;
    }

    public void selectActiveView(boolean hasConversations) {
        if (hasConversations) {
            activeView = itemsView;
        } else {
            activeView = noItemsView;
        }
    }

    /**
     * Delegates to the active view.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return activeView.canScrollVertically(direction);
    }
}
