/*
 * Sets a view's alpha or reads its x position by one of two routes, chosen by the static
 * useAnimations flag: directly on the view, or through a zero-length Animation attached to the
 * view. getOrCreate keeps one such animation per view in a weak map, and reattaches or replaces it
 * when the view's current animation changes. setAlphaValue stores the value and asks the view to
 * redraw.
 */
package com.lannodex.core.ui.conversation.fragment;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class LannoDexAudioRecordAnimation extends Animation {

    /**
     * Global switch read on every call; false means the plain View getters and setters are used.
     */
    public static boolean useAnimations = false;

    private float mAlpha = 1.0f;
    /**
     * Weak, so the animation does not keep the view alive.
     */
    private final WeakReference<View> mView;
    /**
     * Weak keys let an entry drop once its view is collected.
     */
    private static final WeakHashMap<View, LannoDexAudioRecordAnimation> viewAnimations = new WeakHashMap<>();

    public float getViewLeft()
    {
        View v = mView.get();
        // Falls back to 0 once the view has been collected.
        return (v == null) ? 0f : v.getLeft();
    }

    public void setAlphaValue(float alpha)
    {
        // Skips the redraw when the value is unchanged.
        if (mAlpha != alpha)
        {
            mAlpha = alpha;
            View v = mView.get();
            if (v != null)
                v.invalidate();
        }
    }

    public static float getViewX(View view) {
        if (useAnimations) {
            return LannoDexAudioRecordAnimation.getOrCreate(view).getViewLeft();
        }
        return view.getX();
    }

    public static void setViewAlpha(View view, float amount)
    {
        if (useAnimations) {
            LannoDexAudioRecordAnimation.getOrCreate(view).setAlphaValue(amount);
        } else {
            view.setAlpha(amount);
        }
    }

    public static LannoDexAudioRecordAnimation getOrCreate(View view)
    {
        LannoDexAudioRecordAnimation animation = viewAnimations.get(view);
        Animation current = view.getAnimation();

        // A new animation replaces the cached one if none exists or another animation now sits on
        // the view. If the view has none, the cached one is attached again.
        if (animation == null || (animation != current && current != null))
        {
            animation = new LannoDexAudioRecordAnimation(view);
            viewAnimations.put(view, animation);
        }
        else if (current == null)
            view.setAnimation(animation);

        return animation;
    }

    private LannoDexAudioRecordAnimation(View view)
    {
        // Zero duration with fill-after means the animation's end state applies at once and stays.
        setDuration(0);
        setFillAfter(true);

        view.setAnimation(this);
        mView = new WeakReference<>(view);
    }
}
