/*
 * Extends the account row with a content area: an expanded message text, a MultipleImageView and a
 * video view. They are looked up after inflation and exposed through getters, alongside the
 * inherited service image, name and more texts.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.lorrezo.android.R;
import com.lorrezo.android.ui.views.FontTextView;

public class MultichannelContentView extends MultichannelAccountView {

    private FontTextView expandedMessageText;
    private MultipleImageView imagesView;
    private VideoView videoView;

    public MultichannelContentView(Context context) {
        super(context);
    }

    public MultichannelContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultichannelContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultipleImageView getImages() {
        return imagesView;
    }

    public FontTextView getExpandedMessageText() {
        return expandedMessageText;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    @Override
    protected void onFinishInflate() {
        // Calling super first fills the inherited three fields, so the layout for this class needs
        // all six ids.
        super.onFinishInflate();
        expandedMessageText = (FontTextView)findViewById(R.id.expanded_message_text);
        // The element with this id must really be a MultipleImageView, or the cast throws
        // ClassCastException.
        imagesView = (MultipleImageView)findViewById(R.id.images);
        videoView = (VideoView)findViewById(R.id.video);
    }
}
