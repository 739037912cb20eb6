/*
 * Reports whether the soft keyboard is showing by comparing each offered height with the tallest
 * height this layout has had. Callers register Runnables through the two setters. onMeasure then
 * calls one of them on every measure pass, before the normal RelativeLayout measure, so the same
 * callback may run many times in a row.
 */
package com.lorrezo.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class BaseKeyboardTrackingRelativeLayout extends RelativeLayout {

    @Nullable
    private Runnable keyboardHideCallback;
    @Nullable
    private Runnable keyboardShowCallback;
    /**
     * Tallest laid-out height seen so far. It only grows, and the check treats it as the height
     * with no keyboard showing.
     */
    private int maxHeight;

    public BaseKeyboardTrackingRelativeLayout(Context context) {
        super(context);
    }

    public BaseKeyboardTrackingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseKeyboardTrackingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // getHeight() is the size from the previous layout, so on the first pass it is 0 and the
        // hide path is taken. Example: after an 1800 px layout, an offered height of 1000 px gives
        // 1800 > 1000, and the show callback runs.
        maxHeight = Math.max(maxHeight, getHeight());

        // Without a show callback the hide callback runs in every case
        if (maxHeight > height && keyboardShowCallback != null) {
            keyboardShowCallback.run();
        } else if (keyboardHideCallback != null) {
            keyboardHideCallback.run();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnKeyboardHide(@Nullable Runnable keyboardHideCallback) {
        this.keyboardHideCallback = keyboardHideCallback;
    }

    public void setOnKeyboardShow(@Nullable Runnable keyboardShowCallback) {
        this.keyboardShowCallback = keyboardShowCallback;
    }
}
