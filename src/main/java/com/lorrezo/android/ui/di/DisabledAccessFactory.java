/*
 * Dagger factory that obtains a CompanySpinnerAdapter from AccessModule.provideAccessDisabled
 * using a Context and a SettingsStore. Each get() resolves both providers and calls the static
 * provideDisabledAccess, so every call goes back to the module.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import app.api.SettingsStore;
import com.lorrezo.android.ui.access.disabled.CompanySpinnerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DisabledAccessFactory implements Factory<CompanySpinnerAdapter> {
  private final AccessModule module;
  private final Provider<Context> contextProvider;
  private final Provider<SettingsStore> configProvider;

  public DisabledAccessFactory(
      AccessModule module,
      Provider<Context> contextProvider,
      Provider<SettingsStore> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static DisabledAccessFactory create(
      AccessModule module,
      Provider<Context> contextProvider,
      Provider<SettingsStore> configProvider) {
    return new DisabledAccessFactory(module, contextProvider, configProvider);
  }

  /**
   * The returned type is what LazyPresenterFactory receives through disabledAccessProvider.
   * Preconditions.checkNotNull turns a null module result into a NullPointerException.
   */
  public static CompanySpinnerAdapter provideDisabledAccess(
      AccessModule module, Context context, SettingsStore config) {
    return Preconditions.checkNotNull(module.provideAccessDisabled(context, config), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CompanySpinnerAdapter get() {
    return provideDisabledAccess(module, contextProvider.get(), configProvider.get());
  }
}
