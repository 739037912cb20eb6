/*
 * Exposes AnimationModule.provideRotateAnimation as a factory for an Android RotateAnimation. Each
 * get() calls the module again and throws a NullPointerException on a null result.
 */
package com.lorrezo.android.ui.di;

import android.view.animation.RotateAnimation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RotateAnimationFactory implements Factory<RotateAnimation> {
  private final AnimationModule module;

  public RotateAnimationFactory(AnimationModule module) {
    this.module = module;
  }

  @Override
  public RotateAnimation get() {
    return Preconditions.checkNotNull(module.provideRotateAnimation(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RotateAnimationFactory create(AnimationModule module) {
    return new RotateAnimationFactory(module);
  }

  /**
   * Proxies {@link AnimationModule#provideRotateAnimation() }.
   */
  public static RotateAnimation proxyProvideRotateAnimation(AnimationModule instance) {
    // Same call and null check as get(), for a caller that already holds the module.
    return Preconditions.checkNotNull(instance.provideRotateAnimation(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
