/*
 * Dagger factory that obtains a Navigator from UiModule.provideSyncService, supplying a Context, a
 * CompanyCampaignStore, an ErrorListener, a SettingsStore, a FeatureChecker and a DeepLinkHelper.
 * get() resolves the six providers in field order and passes them through the static
 * provideUtilHolder, which rejects a null result. The Navigator type is also what
 * BottomSheetPresenterFactory and LazyPresenterFactory consume.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import app.api.CompanyCampaignStore;
import app.api.DeepLinkHelper;
import app.api.SettingsStore;
import com.lorrezo.android.ui.FeatureChecker;
import com.lorrezo.android.ui.util.Navigator;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilHolderFactory implements Factory<Navigator> {
  private final UiModule module;
  /**
   * Supplies the Android Context, the first argument to the module.
   */
  private final Provider<Context> contextProvider;
  private final Provider<CompanyCampaignStore> utilConfigProvider;
  /**
   * Supplies the ErrorListener, passed as eventBus.
   */
  private final Provider<ErrorListener> eventBusProvider;
  private final Provider<SettingsStore> accessConfigProvider;
  /**
   * Supplies FeatureChecker, passed in the position named list.
   */
  private final Provider<FeatureChecker> listProvider;
  /**
   * Supplies DeepLinkHelper, passed in the position named listConfig.
   */
  private final Provider<DeepLinkHelper> listConfigProvider;

  public UtilHolderFactory(
      UiModule module,
      Provider<Context> contextProvider,
      Provider<CompanyCampaignStore> utilConfigProvider,
      Provider<ErrorListener> eventBusProvider,
      Provider<SettingsStore> accessConfigProvider,
      Provider<FeatureChecker> listProvider,
      Provider<DeepLinkHelper> listConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.utilConfigProvider = utilConfigProvider;
    this.eventBusProvider = eventBusProvider;
    this.accessConfigProvider = accessConfigProvider;
    this.listProvider = listProvider;
    this.listConfigProvider = listConfigProvider;
  }

  public static UtilHolderFactory create(
      UiModule module,
      Provider<Context> contextProvider,
      Provider<CompanyCampaignStore> utilConfigProvider,
      Provider<ErrorListener> eventBusProvider,
      Provider<SettingsStore> accessConfigProvider,
      Provider<FeatureChecker> listProvider,
      Provider<DeepLinkHelper> listConfigProvider) {
    return new UtilHolderFactory(module, contextProvider, utilConfigProvider, eventBusProvider, accessConfigProvider, listProvider, listConfigProvider);
  }

  public static Navigator provideUtilHolder(
      UiModule module,
      Context context,
      CompanyCampaignStore utilConfig,
      ErrorListener eventBus,
      SettingsStore accessConfig,
      FeatureChecker list,
      DeepLinkHelper listConfig) {
    // A null from provideSyncService becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSyncService(context, utilConfig, eventBus, accessConfig, list, listConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigator get() {
    // Each call goes back to the module, so the factory itself never reuses a Navigator between
    // calls.
    return provideUtilHolder(module, contextProvider.get(), utilConfigProvider.get(), eventBusProvider.get(), accessConfigProvider.get(), listProvider.get(), listConfigProvider.get());
  }
}
