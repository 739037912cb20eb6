/*
 * Supplies a DisplayResolver by passing Android Resources to UiModule.provideStringResolver;
 * GraphFactory consumes this type. get() resolves Resources on each call and forwards to the
 * static provideViewHelper, which throws a NullPointerException with a fixed message if the module
 * returns null.
 */
package com.lorrezo.android.ui.di;

import android.content.res.Resources;

import com.lorrezo.android.ui.util.DisplayResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewHelperFactory implements Factory<DisplayResolver> {
  private final UiModule module;

  private final Provider<Resources> resourcesProvider;

  public ViewHelperFactory(UiModule module,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static ViewHelperFactory create(UiModule module,
      Provider<Resources> resourcesProvider) {
    return new ViewHelperFactory(module, resourcesProvider);
  }

  public static DisplayResolver provideViewHelper(UiModule instance, Resources resources) {
    return Preconditions.checkNotNull(instance.provideStringResolver(resources),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DisplayResolver get() {
    // Nothing is held between calls, so the module runs again every time.
    return provideViewHelper(module, resourcesProvider.get());
  }
}
