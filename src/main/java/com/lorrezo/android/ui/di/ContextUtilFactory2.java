/*
 * Provides a VersionProvider for dependency injection from an Android Context and a SettingsStore,
 * both taken from providers and passed to UiModule.provideSettingsStore. The null check lives in
 * the static proxyProvideSettingsStore, and get() only supplies it with freshly resolved
 * arguments.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import app.api.SettingsStore;

import com.lorrezo.android.ui.util.VersionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for UiModule's VersionProvider binding. get() does no caching of its own; each call
 * resolves both providers and invokes the module method.
 */
public final class ContextUtilFactory2 implements Factory<VersionProvider> {
  private final UiModule module;
  private final Provider<Context> contextProvider;
  /**
   * Carries the SettingsStore that becomes the module's second argument, after the Context.
   */
  private final Provider<SettingsStore> sourceProvider;

  public ContextUtilFactory2(UiModule module, Provider<Context> contextProvider,
      Provider<SettingsStore> sourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override public VersionProvider get() {
    return proxyProvideSettingsStore(module, contextProvider.get(), sourceProvider.get());
  }

  public static ContextUtilFactory2 create(UiModule module,
      Provider<Context> contextProvider, Provider<SettingsStore> sourceProvider) {
    return new ContextUtilFactory2(module, contextProvider, sourceProvider);
  }

  /**
   * Throws a NullPointerException with the message below if the module returns null.
   */
  public static VersionProvider proxyProvideSettingsStore(UiModule instance,
      Context context, SettingsStore source) {
    return Preconditions.checkNotNull(instance.provideSettingsStore(context, source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
