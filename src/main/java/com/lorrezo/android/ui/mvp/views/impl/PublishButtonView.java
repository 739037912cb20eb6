/*
 * Wraps a text publish button, a spinner image and a divider that are found after inflation. It
 * switches between an enabled state, a dimmed unclickable state and a loading state. showLoading
 * expects a RotateAnimation to have been supplied through setRotateAnimation first.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.views.FontTextView;

public class PublishButtonView extends RelativeLayout {

    private FontTextView publishButton;
    private RotateAnimation rotateAnimation;
    private ImageView spinner;
    private View divider;

    public PublishButtonView(Context context) {
        super(context);
    }

    public PublishButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Dims the button to 30% alpha and blocks clicks. Visibility is unchanged, so a hidden button
     * stays hidden.
     */
    public void disablePublish() {
        publishButton.setClickable(false);
        publishButton.setAlpha(0.3f);
    }

    public void enablePublish() {
        publishButton.setClickable(true);
        publishButton.setAlpha(1);
    }

    /**
     * Swaps the button for the rotating spinner and hides the divider.
     */
    public void showLoading() {
        publishButton.setVisibility(GONE);
        spinner.startAnimation(rotateAnimation);
        spinner.setVisibility(VISIBLE);
        divider.setVisibility(GONE);
    }

    /**
     * Ends loading by stopping and hiding the spinner, and shows the button only when replyEnabled
     * is true. The divider stays hidden after showLoading until showDivider is called again.
     */
    public void updateButtonState(boolean replyEnabled) {
        publishButton.setVisibility(replyEnabled ? VISIBLE : GONE);
        spinner.clearAnimation();
        spinner.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spinner = (ImageView)findViewById(R.id.compose_message_publish_spinner);
        publishButton = (FontTextView)findViewById(R.id.compose_message_publish_button);
        divider = findViewById(R.id.compose_message_publish_button_divider);
    }

    public void setButtonVisibility(int visibility) {
        publishButton.setVisibility(visibility);
    }

    public void setRotateAnimation(RotateAnimation rotateAnimation) {
        this.rotateAnimation = rotateAnimation;
    }

    public void setText(String text){
        this.publishButton.setText(text);
    }

    public void showDivider() {
        divider.setVisibility(VISIBLE);
    }
}
