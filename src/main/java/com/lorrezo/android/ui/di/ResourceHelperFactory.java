/*
 * Supplies a ViewClickHandler from UiModule.provideFileCache, passing the Context from its
 * provider; get() reads the context each time, and the static provideResourceHelper rejects a null
 * handler.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.util.ViewClickHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceHelperFactory implements Factory<ViewClickHandler> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  public ResourceHelperFactory(UiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewClickHandler get() {
    return provideResourceHelper(module, contextProvider.get());
  }

  public static ResourceHelperFactory create(UiModule module, Provider<Context> contextProvider) {
    return new ResourceHelperFactory(module, contextProvider);
  }

  public static ViewClickHandler provideResourceHelper(UiModule instance, Context context) {
    // The module method called is provideFileCache, so changing that method changes the
    // ViewClickHandler this factory returns.
    return Preconditions.checkNotNull(instance.provideFileCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
