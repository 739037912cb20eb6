/*
 * Holds the parts of an account row: a service image, a name text and a "more" text. It finds them
 * by id once inflation finishes and hands them out through getters, so callers fill in the
 * content; the class sets no data itself.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.views.FontTextView;

public class MultichannelAccountView extends LinearLayout {

    private ImageView serviceImage;
    private FontTextView nameText;
    private FontTextView moreText;

    public MultichannelAccountView(Context context) {
        super(context);
    }

    public MultichannelAccountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultichannelAccountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FontTextView getMoreText() {
        return moreText;
    }

    public FontTextView getNameText() {
        return nameText;
    }

    public ImageView getServiceImage() {
        return serviceImage;
    }

    /**
     * Runs once the XML children exist, so every getter returns null before that. Subclasses must
     * call super here, or these three fields are never set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        serviceImage = (ImageView)findViewById(R.id.service);
        nameText = (FontTextView)findViewById(R.id.name);
        moreText = (FontTextView)findViewById(R.id.more);
    }
}
