/*
 * A Button that takes its font from FontLoader, using its XML attributes, or null when it is built
 * in code.
 */
package com.lorrezo.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lorrezo.android.ui.util.FontLoader;

public class FontButton extends Button {

    public FontButton(Context context) {
        super(context);
        FontLoader.applyFont(null, this);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor's edit mode. The code-only constructor has no such check.
        if (!this.isInEditMode()) {
            FontLoader.applyFont(attrs, this);
        }
    }

    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!this.isInEditMode()) {
            FontLoader.applyFont(attrs, this);
        }
    }

}
