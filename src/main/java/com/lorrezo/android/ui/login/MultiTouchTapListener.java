/*
 * Counts quick presses that carry enough pointers and fires a callback once a long enough run
 * arrives.
 */
package com.lorrezo.android.ui.login;

import android.view.MotionEvent;
import android.view.View;

import app.api.Converter;

/**
 * Calls the callback once the target number of multi-pointer taps has been made,
 * each within the given interval of the previous one.
 */
public class MultiTouchTapListener implements View.OnTouchListener {

    private int tapCount;
    /**
     * Starts at 0, so the first press always falls outside the interval and only starts a series.
     */
    private long lastTapTime;
    private long intervalMs;
    private int requiredPointerCount;
    private int targetTapCount;
    private Converter<Void,Void> tapCallback;

    public MultiTouchTapListener(int pointerCount, long intervalMs, int tapCount, Converter<Void,Void> callback) {
        this.requiredPointerCount = pointerCount;
        this.intervalMs = intervalMs;
        this.targetTapCount = tapCount;
        this.tapCallback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Events with too few pointers are consumed without being counted.
        if (motionEvent.getPointerCount() < requiredPointerCount) {
            return true;
        }

        // With two pointers required, ACTION_DOWN has one pointer and is dropped above, so only
        // the second finger's ACTION_POINTER_DOWN counts.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastTapTime < intervalMs) {
                tapCount++;
                if (tapCount == targetTapCount) {
                    tapCallback.convert(null);
                    // Resets the count so a further run of presses can fire the callback again.
                    tapCount = 0;
                }
            } else {
                tapCount = 0;
            }
            lastTapTime = System.currentTimeMillis();
        }
        return true;
    }
}
