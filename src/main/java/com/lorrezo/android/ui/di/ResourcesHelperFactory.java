/*
 * Supplies a ListItemViewFactory by passing a Context to UiModule.provideDatabase. get() pulls the
 * Context from its provider on each call and hands it to the static provideHelper, which throws a
 * NullPointerException if the module returns null.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.util.ListItemViewFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourcesHelperFactory implements Factory<ListItemViewFactory> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  public ResourcesHelperFactory(
      UiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ResourcesHelperFactory create(
      UiModule module,
      Provider<Context> contextProvider) {
    return new ResourcesHelperFactory(module, contextProvider);
  }

  public static ListItemViewFactory provideHelper(UiModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDatabase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ListItemViewFactory get() {
    // Nothing is cached here, so each call asks the module again with whatever Context the
    // provider yields.
    return provideHelper(module, contextProvider.get());
  }
}
