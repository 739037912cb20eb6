/*
 * get asks its provider for a Context on every call and the static proxy forwards it to the
 * module, so each injection yields whatever the module returns for that context.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.util.ScreenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ScreenHelper by passing a Context to UiModule.provideAppSettings.
 */
public final class ContextUtilFactory implements Factory<ScreenHelper> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  public ContextUtilFactory(UiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenHelper get() {
    return proxyProvideUtil(module, contextProvider.get());
  }

  public static ContextUtilFactory create(UiModule module, Provider<Context> contextProvider) {
    return new ContextUtilFactory(module, contextProvider);
  }

  public static ScreenHelper proxyProvideUtil(UiModule instance, Context context) {
    // A null from provideAppSettings surfaces here as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppSettings(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
