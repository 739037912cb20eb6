/*
 * Supplies the looping ValueAnimator from AnimationModule.provideInitiativesAnimator and checks it
 * is not null; the module builds a new animator on each call, so every get() returns a separate,
 * unstarted instance.
 */
package com.lorrezo.android.ui.di;

import android.animation.ValueAnimator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnimatorFactory implements Factory<ValueAnimator> {
  private final AnimationModule module;

  public AnimatorFactory(AnimationModule module) {
    this.module = module;
  }

  @Override
  public ValueAnimator get() {
    return provideAnimator(module);
  }

  public static AnimatorFactory create(AnimationModule module) {
    return new AnimatorFactory(module);
  }

  public static ValueAnimator provideAnimator(AnimationModule instance) {
    return Preconditions.checkNotNull(instance.provideInitiativesAnimator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
