/*
 * Exposes AnimationModule.provideAnimatedView as a factory for HeightAnimation. Each get() calls
 * the module again, a null result raises a NullPointerException, and the static proxy does the
 * same for a caller holding the module.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.compose.HeightAnimation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComposeScreenFactory2 implements Factory<HeightAnimation> {
  private final AnimationModule module;

  public ComposeScreenFactory2(AnimationModule module) {
    this.module = module;
  }

  @Override
  public HeightAnimation get() {
    // No dependencies are resolved; the module alone decides whether each call builds a fresh
    // animation.
    return Preconditions.checkNotNull(module.provideAnimatedView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ComposeScreenFactory2 create(AnimationModule module) {
    return new ComposeScreenFactory2(module);
  }

  /**
   * Proxies {@link AnimationModule#provideAnimatedView() }.
   */
  public static HeightAnimation proxyProvideAnimatedView(AnimationModule instance) {
    return Preconditions.checkNotNull(instance.provideAnimatedView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
