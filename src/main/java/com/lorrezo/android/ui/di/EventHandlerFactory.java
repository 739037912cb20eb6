/*
 * Builds the TabsView presenter for the graph by resolving eight dependencies, including an Otto
 * Bus, and passing them to EventModule.provideEventHandler. That method returns a new
 * DrawerPresenter on every call, so each get() yields a separate presenter wired to whatever the
 * providers return at that moment. A null from the module becomes a NullPointerException, and the
 * static proxy repeats this for callers holding resolved instances.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.FeatureChecker;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.ui.presenter.TabsView;

import javax.inject.Provider;

public final class EventHandlerFactory implements Factory<TabsView> {
  private final EventModule module;

  /**
   * Its result goes into the module parameter named activity, even though that parameter's type is
   * Navigator.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<StringResources> stringResourcesProvider;

  private final Provider<FeatureChecker> featureCheckerProvider;

  private final Provider<AccountApi> accountApiProvider;

  /**
   * The campaign store type is also one of the inputs of UiModule.provideMediaCache.
   */
  private final Provider<CompanyCampaignStore> companyCampaignStoreProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  /**
   * Otto event bus handed to the presenter; whether every presenter shares one bus depends on how
   * this provider is bound.
   */
  private final Provider<Bus> busProvider;

  /**
   * Stores references only; no dependency is resolved at construction.
   */
  public EventHandlerFactory(EventModule module, Provider<Navigator> navigatorProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<FeatureChecker> featureCheckerProvider, Provider<AccountApi> accountApiProvider,
      Provider<CompanyCampaignStore> companyCampaignStoreProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<SettingsStore> settingsStoreProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.featureCheckerProvider = featureCheckerProvider;
    this.accountApiProvider = accountApiProvider;
    this.companyCampaignStoreProvider = companyCampaignStoreProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.busProvider = busProvider;
  }

  @Override
  public TabsView get() {
    // Providers are resolved as navigator, strings, feature checker, account API, campaign store,
    // stream repository, settings, bus, matching provideEventHandler's parameters one to one.
    // Every call constructs a fresh DrawerPresenter.
    return Preconditions.checkNotNull(module.provideEventHandler(navigatorProvider.get(), stringResourcesProvider.get(), featureCheckerProvider.get(), accountApiProvider.get(), companyCampaignStoreProvider.get(), streamRepositoryProvider.get(), settingsStoreProvider.get(), busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventHandlerFactory create(EventModule module,
      Provider<Navigator> navigatorProvider, Provider<StringResources> stringResourcesProvider,
      Provider<FeatureChecker> featureCheckerProvider, Provider<AccountApi> accountApiProvider,
      Provider<CompanyCampaignStore> companyCampaignStoreProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<SettingsStore> settingsStoreProvider, Provider<Bus> busProvider) {
    return new EventHandlerFactory(module, navigatorProvider, stringResourcesProvider, featureCheckerProvider, accountApiProvider, companyCampaignStoreProvider, streamRepositoryProvider, settingsStoreProvider, busProvider);
  }

  /**
   * Proxies {@link EventModule#provideEventHandler(Navigator, StringResources, FeatureChecker, AccountApi, CompanyCampaignStore, StreamRepository, SettingsStore, Bus) }.
   */
  public static TabsView proxyProvideEventHandlerFor(EventModule instance, Navigator navigator,
      StringResources stringResources, FeatureChecker featureChecker, AccountApi accountApi,
      CompanyCampaignStore companyCampaignStore, StreamRepository streamRepository,
      SettingsStore settingsStore, Bus eventBus) {
    // The null check is the same as in get().
    return Preconditions.checkNotNull(instance.provideEventHandler(navigator, stringResources, featureChecker, accountApi, companyCampaignStore, streamRepository, settingsStore, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
