package com.lorrezo.android.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.lorrezo.android.R;

import app.styleable.Styleables;

public class SmoothProgressBar extends RelativeLayout {
    /**
     * The duration of the animation, in milliseconds.
     */
    private int duration;
    /**
     * Used to manipulate the translationX property of progressView via
     * ObjectAnimator
     */
    private ObjectAnimator animator;
    /**
     * The progress bar displayed inside this layout
     */
    private View progressView;
    /**
     * The ratio of the width of progressView to this layout's width
     */
    private float progressRatio;

    public SmoothProgressBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Creates and sets up animator
     */
    private void createAnimator() {
        float width = getWidth();
        float progressWidth = progressRatio * width;
        progressView.getLayoutParams().width = (int) progressWidth;
        progressView.requestLayout();
        animator = ObjectAnimator.ofFloat(progressView, "translationX",
                new float[]{-progressWidth, width});
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
    }

    void initAttributes(Context context, AttributeSet attrs) {

        progressView = new View(context);
        LayoutParams baseParams = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        progressView.setLayoutParams(baseParams);

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                Styleables.SmoothProgressBar);
        int animationColor;
        try {
            //Default color is Lorrezo's regent
            animationColor = attributes
                    .getColor(R.styleable.SmoothProgressBar_spbColor, getResources()
                            .getColor(R.color.lorrezo_color_regent));
            progressRatio = attributes.getFloat(R.styleable.SmoothProgressBar_spbRatio, .3f);
            duration = attributes.getInt(R.styleable.SmoothProgressBar_spbAnimationDuration, 1000);
        } finally {
            attributes.recycle();
        }
        progressView.setBackgroundColor(animationColor);

        if (this.getBackground() == null) {
            this.setBackgroundColor(getResources().getColor(R.color.lorrezo_color_mercury));
        }
        addView(progressView);
    }

    /**
     * The animator spans the bar's width, so a new width makes a new animator.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (animator != null && w != oldw) {
            boolean running = animator.isStarted();
            animator.cancel();
            createAnimator();
            if (running) {
                animator.start();
            }
        }
    }

    /**
     * Start the ProgressBar animation, creating the animator on first use.
     */
    public void startAnimation() {
        if (animator == null) {
            createAnimator();
        }
        animator.start();
    }

    /**
     * Stop the progressbar animation
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
