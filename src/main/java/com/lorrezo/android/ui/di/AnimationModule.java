/*
 * Builds the UI's animation objects: an endlessly spinning rotation, a looping integer animator, a
 * HeightAnimation that marks its view transient while it runs, and a ViewBinder wrapping that
 * HeightAnimation. No provider carries a scope, so each request builds a new object.
 */
package com.lorrezo.android.ui.di;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.lorrezo.android.ui.compose.HeightAnimation;
import com.lorrezo.android.ui.util.ExpandableTextHelper;
import com.lorrezo.android.ui.util.ViewBinder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class AnimationModule {
    @Provides
    @Named("rotateAroundCenterAnimation")
    RotateAnimation provideRotateAnimation() {
        // Pivots at half the width and half the height of the view itself, so the view turns about
        // its own centre from 0 to 360 degrees.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        // Linear speed plus RESTART makes each 1300 ms turn flow into the next, because 360 and 0
        // degrees look the same.
        rotate.setDuration(1300);
        return rotate;
    }

    @Provides
    @Named("initiativesAnimator")
    public ValueAnimator provideInitiativesAnimator() {
        // Counts from 1 to 4 over 2000 ms at linear speed, then starts again.
        ValueAnimator animator = ValueAnimator.ofInt(1, 4);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        return animator;
    }

    @Provides
    public ViewBinder provideResourceHelper(Resources resources, HeightAnimation view) {
        return new ExpandableTextHelper(resources, view);
    }

    /**
     * Keeps the animated view in transient state while the animation runs.
     */
    @Provides @SuppressLint("NewApi")
    public HeightAnimation provideAnimatedView() {
        final HeightAnimation anim = new HeightAnimation();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // getView() is dereferenced here, so a view must be set on anim before the
                // animation starts.
                anim.getView().setHasTransientState(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                anim.getView().setHasTransientState(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return anim;
    }
}
