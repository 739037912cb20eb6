/*
 * Dagger factory for the campaign list view. It keeps an InitiativesModule and eleven providers,
 * and on each get() resolves them all and calls InitiativesModule.providePresenter, which builds a
 * CampaignDropdownPresenter with the host's layout inflater. Every provider holds a distinct type,
 * so an argument-order mistake fails to compile instead of miswiring.
 */
package com.lorrezo.android.ui.di;

import android.animation.ValueAnimator;

import com.lorrezo.android.ui.inbox.CampaignArrayAdapter;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Bus;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.SettingsStore;
import app.network.RequestTagRegistry;
import app.ui.presenter.CampaignListView;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory2 implements Factory<CampaignListView> {
  /**
   * The module instance supplies the host's inflater, which no provider here offers.
   */
  private final InitiativesModule module;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<CompanyCampaignStore> companyCampaignStoreProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<RequestTagRegistry> requestTagRegistryProvider;

  private final Provider<ListItemViewFactory> listItemViewFactoryProvider;

  private final Provider<ScreenHelper> screenHelperProvider;

  private final Provider<ValueAnimator> animatorProvider;

  /**
   * Resolved on each get(); with the module's unscoped adapter binding, each presenter gets its
   * own adapter.
   */
  private final Provider<CampaignArrayAdapter> campaignArrayAdapterProvider;

  private final Provider<StringResources> resourceHelperProvider;

  /**
   * Passed through to the presenter as its last constructor argument.
   */
  private final Provider<Bus> busProvider;

  /**
   * Only stores the providers; none is resolved until get().
   */
  public PresenterFactory2(InitiativesModule module, Provider<SettingsStore> settingsStoreProvider, Provider<ErrorListener> errorListenerProvider, Provider<CompanyCampaignStore> companyCampaignStoreProvider, Provider<AccountApi> accountApiProvider, Provider<RequestTagRegistry> requestTagRegistryProvider, Provider<ListItemViewFactory> listItemViewFactoryProvider, Provider<ScreenHelper> screenHelperProvider, Provider<ValueAnimator> animatorProvider, Provider<CampaignArrayAdapter> campaignArrayAdapterProvider, Provider<StringResources> resourceHelperProvider, Provider<Bus> busProvider) {  
    this.module = module;
    this.settingsStoreProvider = settingsStoreProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.companyCampaignStoreProvider = companyCampaignStoreProvider;
    this.accountApiProvider = accountApiProvider;
    this.requestTagRegistryProvider = requestTagRegistryProvider;
    this.listItemViewFactoryProvider = listItemViewFactoryProvider;
    this.screenHelperProvider = screenHelperProvider;
    this.animatorProvider = animatorProvider;
    this.campaignArrayAdapterProvider = campaignArrayAdapterProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.busProvider = busProvider;
  }

  @Override
  public CampaignListView get() {  
    // The eleven providers are resolved in the module method's parameter order, then the module
    // method runs. Nothing is cached here, so repeated calls build repeated presenters.
    return providePresenter(module, settingsStoreProvider.get(), errorListenerProvider.get(), companyCampaignStoreProvider.get(), accountApiProvider.get(), requestTagRegistryProvider.get(), listItemViewFactoryProvider.get(), screenHelperProvider.get(), animatorProvider.get(), campaignArrayAdapterProvider.get(), resourceHelperProvider.get(), busProvider.get());
  }

  /**
   * Static helper that mirrors the constructor's argument order.
   */
  public static PresenterFactory2 create(InitiativesModule module, Provider<SettingsStore> settingsStoreProvider, Provider<ErrorListener> errorListenerProvider, Provider<CompanyCampaignStore> companyCampaignStoreProvider, Provider<AccountApi> accountApiProvider, Provider<RequestTagRegistry> requestTagRegistryProvider, Provider<ListItemViewFactory> listItemViewFactoryProvider, Provider<ScreenHelper> screenHelperProvider, Provider<ValueAnimator> animatorProvider, Provider<CampaignArrayAdapter> campaignArrayAdapterProvider, Provider<StringResources> resourceHelperProvider, Provider<Bus> busProvider) {  
    return new PresenterFactory2(module, settingsStoreProvider, errorListenerProvider, companyCampaignStoreProvider, accountApiProvider, requestTagRegistryProvider, listItemViewFactoryProvider, screenHelperProvider, animatorProvider, campaignArrayAdapterProvider, resourceHelperProvider, busProvider);
  }

  /**
   * Arguments keep the module method's order, with campaignArrayAdapter before resourceHelper, and the
   * module swaps those two when calling the constructor. A null result raises NullPointerException
   * rather than being injected.
   */
  public static CampaignListView providePresenter(InitiativesModule instance, SettingsStore settingsStore, ErrorListener errorListener, CompanyCampaignStore companyCampaignStore, AccountApi accountApi, RequestTagRegistry requestTagRegistry, ListItemViewFactory listItemViewFactory, ScreenHelper screenHelper, ValueAnimator animator, CampaignArrayAdapter campaignArrayAdapter, StringResources resourceHelper, Bus bus) {
    return Preconditions.checkNotNull(instance.providePresenter(settingsStore, errorListener, companyCampaignStore, accountApi, requestTagRegistry, listItemViewFactory, screenHelper, animator, campaignArrayAdapter, resourceHelper, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
