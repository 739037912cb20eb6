/*
 * Supplies a ViewBinder through AnimationModule.provideResourceHelper, which wraps Resources and a
 * HeightAnimation in an ExpandableTextHelper. Each get() asks both providers, resources first, and
 * the result is checked for null.
 */
package com.lorrezo.android.ui.di;

import android.content.res.Resources;

import com.lorrezo.android.ui.compose.HeightAnimation;
import com.lorrezo.android.ui.util.ViewBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComposeHelperFactory implements Factory<ViewBinder> {
  private final AnimationModule module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<HeightAnimation> heightAnimationProvider;

  public ComposeHelperFactory(AnimationModule module, Provider<Resources> resourcesProvider, Provider<HeightAnimation> heightAnimationProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.heightAnimationProvider = heightAnimationProvider;
  }

  @Override
  public ViewBinder get() {
    // If heightAnimationProvider is bound to AnimationModule.provideAnimatedView, each get()
    // receives a new HeightAnimation that already has its transient-state listener attached.
    return provideHelper(module, resourcesProvider.get(), heightAnimationProvider.get());
  }

  public static ComposeHelperFactory create(AnimationModule module, Provider<Resources> resourcesProvider, Provider<HeightAnimation> heightAnimationProvider) {
    return new ComposeHelperFactory(module, resourcesProvider, heightAnimationProvider);
  }

  /**
   * Never returns null here: ExpandableTextHelper is created with new, and checkNotNull would
   * throw otherwise.
   */
  public static ViewBinder provideHelper(AnimationModule instance, Resources resources, HeightAnimation heightAnimation) {
    return Preconditions.checkNotNull(instance.provideResourceHelper(resources, heightAnimation), "Cannot return null from a non-@Nullable @Provides method");
  }
}
