package com.lannodex.core.ui;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions that need no Context: the system display metrics are used.
 */
public class DimensionsUtils {

    public static float convertDpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
