/*
 * Passes each new EditText to FontLoader with its XML attributes, or with null when it is built in
 * code.
 */
package com.lorrezo.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lorrezo.android.ui.util.FontLoader;

/**
 * EditText that applies the font given by its attributes.
 */
public class FontEditText extends EditText {

    public FontEditText(Context context) {
        super(context);
        FontLoader.applyFont(null, this);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike FontButton and FontTextView, there is no edit-mode check, so the font is also
        // applied in the layout editor.
        FontLoader.applyFont(attrs, this);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontLoader.applyFont(attrs, this);
    }
}
