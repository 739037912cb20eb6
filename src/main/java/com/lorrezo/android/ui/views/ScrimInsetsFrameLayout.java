/*
 * A RelativeLayout that takes system window insets and schedules a redraw on the next animation
 * frame, instead of applying the insets as padding. Only the three-argument constructor turns off
 * drawing.
 */
package com.lorrezo.android.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

public class ScrimInsetsFrameLayout extends RelativeLayout {

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        disableDrawing();
    }

    private void disableDrawing() {
        setWillNotDraw(true);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Returning true marks the insets as consumed, so no padding is applied and they are not
        // passed on.
        ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }
}
