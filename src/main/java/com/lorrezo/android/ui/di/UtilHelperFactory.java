/*
 * Builds an ObservablePrefsWrapper for dependency injection by passing the SettingsStore from its
 * provider to UiModule.provideTaskHelper, through the static proxyProvideUtilHelper.
 */
package com.lorrezo.android.ui.di;

import app.api.SettingsStore;

import com.lorrezo.android.ui.util.ObservablePrefsWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for UiModule's ObservablePrefsWrapper. get() itself keeps no instance, so sharing
 * comes only from the binding's scope.
 */
public final class UtilHelperFactory implements Factory<ObservablePrefsWrapper> {
  private final UiModule module;
  private final Provider<SettingsStore> sourceProvider;

  public UtilHelperFactory(UiModule module, Provider<SettingsStore> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override public ObservablePrefsWrapper get() {
    return proxyProvideUtilHelper(module, sourceProvider.get());
  }

  public static UtilHelperFactory create(UiModule module,
      Provider<SettingsStore> sourceProvider) {
    return new UtilHelperFactory(module, sourceProvider);
  }

  /**
   * Checks the module's result with Preconditions.checkNotNull, so a null from provideTaskHelper
   * throws a NullPointerException with the message below instead of being injected.
   */
  public static ObservablePrefsWrapper proxyProvideUtilHelper(UiModule instance,
      SettingsStore source) {
    return Preconditions.checkNotNull(instance.provideTaskHelper(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
