/*
 * A TextView that gets its font from FontLoader when it is constructed, using its XML attributes
 * if given and null otherwise. The attribute constructors skip this in the layout editor's edit
 * mode.
 */
package com.lorrezo.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorrezo.android.ui.util.FontLoader;

public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
        FontLoader.applyFont(null, this);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            FontLoader.applyFont(attrs, this);
        }
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            FontLoader.applyFont(attrs, this);
        }

    }

    /**
     * Only forwards to setText, leaving the font and all other state untouched.
     */
    public void updateTextValue(CharSequence text) {
        setText(text);
    }

}
