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

/**
 * Dagger factory for CampaignListView that delegates to InitiativesModule.providePresenter with
 * eleven resolved dependencies.
 */
public final class PresenterFactory2 implements Factory<CampaignListView> {
  private final InitiativesModule module;

  private final Provider<SettingsStore> itemSourceProvider;

  private final Provider<ErrorListener> preferencesProvider;

  private final Provider<CompanyCampaignStore> dataLoaderProvider;

  private final Provider<AccountApi> stateStoreProvider;

  private final Provider<RequestTagRegistry> analyticsProvider;

  private final Provider<ListItemViewFactory> imageLoaderProvider;

  private final Provider<ScreenHelper> themeHelperProvider;

  /**
   * This provider carries no qualifier, so whoever constructs this factory must pass the
   * "initiativesAnimator" binding that providePresenter asks for.
   */
  private final Provider<ValueAnimator> animatorProvider;

  private final Provider<CampaignArrayAdapter> inboxAdapterProvider;

  private final Provider<StringResources> resourceHelperProvider;

  private final Provider<Bus> busProvider;

  /**
   * Field and parameter names follow the module's parameter names, not their types. When wiring,
   * match by type and position.
   */
  public PresenterFactory2(InitiativesModule module, Provider<SettingsStore> itemSourceProvider, Provider<ErrorListener> preferencesProvider, Provider<CompanyCampaignStore> dataLoaderProvider, Provider<AccountApi> stateStoreProvider, Provider<RequestTagRegistry> analyticsProvider, Provider<ListItemViewFactory> imageLoaderProvider, Provider<ScreenHelper> themeHelperProvider, Provider<ValueAnimator> animatorProvider, Provider<CampaignArrayAdapter> inboxAdapterProvider, Provider<StringResources> resourceHelperProvider, Provider<Bus> busProvider) {  
    this.module = module;
    this.itemSourceProvider = itemSourceProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataLoaderProvider = dataLoaderProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.analyticsProvider = analyticsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.themeHelperProvider = themeHelperProvider;
    this.animatorProvider = animatorProvider;
    this.inboxAdapterProvider = inboxAdapterProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.busProvider = busProvider;
  }

  /**
   * Each call resolves every provider again and returns a new presenter. Nothing is cached here.
   */
  @Override
  public CampaignListView get() {  
    return providePresenter(module, itemSourceProvider.get(), preferencesProvider.get(), dataLoaderProvider.get(), stateStoreProvider.get(), analyticsProvider.get(), imageLoaderProvider.get(), themeHelperProvider.get(), animatorProvider.get(), inboxAdapterProvider.get(), resourceHelperProvider.get(), busProvider.get());
  }

  public static PresenterFactory2 create(InitiativesModule module, Provider<SettingsStore> itemSourceProvider, Provider<ErrorListener> preferencesProvider, Provider<CompanyCampaignStore> dataLoaderProvider, Provider<AccountApi> stateStoreProvider, Provider<RequestTagRegistry> analyticsProvider, Provider<ListItemViewFactory> imageLoaderProvider, Provider<ScreenHelper> themeHelperProvider, Provider<ValueAnimator> animatorProvider, Provider<CampaignArrayAdapter> inboxAdapterProvider, Provider<StringResources> resourceHelperProvider, Provider<Bus> busProvider) {  
    return new PresenterFactory2(module, itemSourceProvider, preferencesProvider, dataLoaderProvider, stateStoreProvider, analyticsProvider, imageLoaderProvider, themeHelperProvider, animatorProvider, inboxAdapterProvider, resourceHelperProvider, busProvider);
  }

  /**
   * Arguments keep the module method's order, with inboxAdapter before resourceHelper, and the
   * module swaps those two when calling the constructor. A null result raises NullPointerException
   * rather than being injected.
   */
  public static CampaignListView providePresenter(InitiativesModule instance, SettingsStore itemSource, ErrorListener preferences, CompanyCampaignStore dataLoader, AccountApi stateStore, RequestTagRegistry analytics, ListItemViewFactory imageLoader, ScreenHelper themeHelper, ValueAnimator animator, CampaignArrayAdapter inboxAdapter, StringResources resourceHelper, Bus bus) {
    return Preconditions.checkNotNull(instance.providePresenter(itemSource, preferences, dataLoader, stateStore, analytics, imageLoader, themeHelper, animator, inboxAdapter, resourceHelper, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
