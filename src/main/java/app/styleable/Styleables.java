/*
 * Holds styleable attribute arrays and index constants into them; two arrays are defined here and
 * two are taken from R.styleable.
 */
package app.styleable;

import com.lorrezo.android.R;

public final class Styleables {
    private Styleables() {
    }

    /**
     * Each index picks an entry of the matching array; for example, SignInButton_colorScheme is 1,
     * so it selects the second value.
     */
    public static final int SignInButton_buttonSize = 0x00000000;
    public static final int SignInButton_colorScheme = 0x00000001;
    public static final int SignInButton_scopeUris = 0x00000002;
    public static final int[] SignInButton = {
            2130968723,
            2130968862,
            2130969636
    };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] LoadingImageView = {
        2130968793,
        2130969142,
        2130969143
    };
    public static final int[] Lorrezo = R.styleable.Lorrezo;
    public static final int[] SmoothProgressBar = R.styleable.SmoothProgressBar;
}
