package com.lannodex.core.ui.uikit.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.core.ui.DimensionsUtils;

/**
 * Responsible to set margin at the start of first recycler view item
 * and at the end of every recycler view item.
 * Add to your recycler view via
 * recyclerView.addItemDecoration(new RecyclerViewSpacingDecorator(defaultMargin, topMargin, bottomMargin))
 */
public class RecyclerViewSpacingDecorator extends RecyclerView.ItemDecoration {
    private final int pxMargin;
    private final int pxTopMargin;
    private final int pxBottomMargin;

    /**
     * @param dpDefaultMargin (dp) Margin used as bottom margin for every item except the last.
     * @param dpTopMargin     (dp) Margin used as top margin for the first item.
     * @param dpBottomMargin  (dp) Margin used as bottom margin for the last item.
     */
    public RecyclerViewSpacingDecorator(@IntRange(from = 0) int dpDefaultMargin,
                                        @IntRange(from = 0) int dpTopMargin,
                                        @IntRange(from = 0) int dpBottomMargin) {
        // Dp values are converted once, here. The int cast drops any fraction, so 22.5 px becomes
        // 22.
        this.pxMargin = (int) DimensionsUtils.convertDpToPx(dpDefaultMargin);
        this.pxTopMargin = (int) DimensionsUtils.convertDpToPx(dpTopMargin);
        this.pxBottomMargin = (int) DimensionsUtils.convertDpToPx(dpBottomMargin);
    }

    /**
     * Runs for every item on each layout pass, so the offsets follow the item's current adapter
     * position rather than the order in which views were created.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A view that has no adapter position yet gives -1. With an empty adapter, -1 equals
        // itemCount - 1 and the view gets the last-item bottom margin.
        int pos = parent.getChildAdapterPosition(view);
        // Only position 0 gets a top offset. Every item gets a bottom offset: pxBottomMargin at
        // itemCount - 1, pxMargin otherwise. A one-item list gets both the top and bottom margins.
        if (pos == 0) {
            // Add top margin only for the first item
            outRect.top = pxTopMargin;
        }
        //noinspection ConstantConditions
        outRect.bottom = parent.getAdapter() != null && pos == parent.getAdapter().getItemCount() - 1 ?
                pxBottomMargin : pxMargin;
    }

}
