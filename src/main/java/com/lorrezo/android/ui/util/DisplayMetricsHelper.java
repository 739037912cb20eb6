/*
 * Reports screen measurements through a Context: the default display's size in pixels, and dp
 * values converted to pixels from the display density.
 */
package com.lorrezo.android.ui.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import javax.inject.Inject;

public class DisplayMetricsHelper implements ScreenHelper {
    private Context context;

    @Inject
    public DisplayMetricsHelper(Context context) {
        this.context = context;
    }

    @Override
    public Point getScreenSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize;
    }

    @Override
    public float dpToPixels(float density) {
        // Converts as dp × densityDpi / 160; for example 20 dp at 480 dpi gives 20 × 3 = 60 px.
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return density * (scale / DisplayMetrics.DENSITY_DEFAULT);
    }


}
