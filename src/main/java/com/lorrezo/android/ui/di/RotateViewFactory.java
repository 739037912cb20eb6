/*
 * Supplies a SwitcherMenuView from ComposeModule3.provideComposePresenter, which takes ten
 * arguments: a Context, a NoChannelSpinnerAdapter, a SocialAccountDropdownAdapter, a
 * ListItemViewFactory, a CompanyCampaignStore, an AccountApi, a RotateAnimation, a
 * RequestTagRegistry, a Navigator and a FeatureChecker. The constructor and create() take the
 * providers in that order, and get() resolves them in that order before handing them to the static
 * provideRotateView. The fields are declared in a different order, so a new dependency has to be
 * threaded through the constructor, create(), provideRotateView and get() by parameter position,
 * not by field position.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;
import android.view.animation.RotateAnimation;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;

import com.lorrezo.android.ui.FeatureChecker;
import com.lorrezo.android.ui.compose.NoChannelSpinnerAdapter;
import com.lorrezo.android.ui.compose.SocialAccountDropdownAdapter;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.network.RequestTagRegistry;

import app.ui.presenter.SwitcherMenuView;

/**
 * Builds SwitcherMenuView from ComposeModule3 and ten dependencies. Nothing here caches: every
 * get() resolves all ten providers, including the RotateAnimation and Context, so whether anything
 * is shared across calls depends on how those bindings are scoped.
 */
public final class RotateViewFactory implements Factory<SwitcherMenuView> {
  private final ComposeModule3 module;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<RequestTagRegistry> requestTagRegistryProvider;

  /**
   * ResourcesHelperFactory supplies this type, built by UiModule.provideDatabase from a Context.
   */
  private final Provider<ListItemViewFactory> listItemViewFactoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<RotateAnimation> animationProvider;

  private final Provider<CompanyCampaignStore> campaignStoreProvider;

  /**
   * Feeds the compose argument; ComposeFactory supplies this type from
   * ComposeModule3.provideComposeView.
   */
  private final Provider<NoChannelSpinnerAdapter> composeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SocialAccountDropdownAdapter> viewProvider;

  private final Provider<FeatureChecker> featureCheckerProvider;

  /**
   * The parameters are not in field order, but each is assigned by name below, so this order only
   * has to match create() and its call sites.
   */
  public RotateViewFactory(
      ComposeModule3 module,
      Provider<Context> contextProvider,
      Provider<NoChannelSpinnerAdapter> composeProvider,
      Provider<SocialAccountDropdownAdapter> viewProvider,
      Provider<ListItemViewFactory> listItemViewFactoryProvider,
      Provider<CompanyCampaignStore> campaignStoreProvider, Provider<AccountApi> accountApiProvider,
      Provider<RotateAnimation> animationProvider,
      Provider<RequestTagRegistry> requestTagRegistryProvider, Provider<Navigator> navigatorProvider,
      Provider<FeatureChecker> featureCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.composeProvider = composeProvider;
    this.viewProvider = viewProvider;
    this.listItemViewFactoryProvider = listItemViewFactoryProvider;
    this.campaignStoreProvider = campaignStoreProvider;
    this.accountApiProvider = accountApiProvider;
    this.animationProvider = animationProvider;
    this.requestTagRegistryProvider = requestTagRegistryProvider;
    this.navigatorProvider = navigatorProvider;
    this.featureCheckerProvider = featureCheckerProvider;
  }

  public static RotateViewFactory create(
      ComposeModule3 module,
      Provider<Context> contextProvider,
      Provider<NoChannelSpinnerAdapter> composeProvider,
      Provider<SocialAccountDropdownAdapter> viewProvider,
      Provider<ListItemViewFactory> listItemViewFactoryProvider,
      Provider<CompanyCampaignStore> campaignStoreProvider, Provider<AccountApi> accountApiProvider,
      Provider<RotateAnimation> animationProvider,
      Provider<RequestTagRegistry> requestTagRegistryProvider, Provider<Navigator> navigatorProvider,
      Provider<FeatureChecker> featureCheckerProvider) {
    return new RotateViewFactory(module, contextProvider, composeProvider, viewProvider,
        listItemViewFactoryProvider, campaignStoreProvider, accountApiProvider, animationProvider,
        requestTagRegistryProvider, navigatorProvider, featureCheckerProvider);
  }

  /**
   * Static, so callers can build the view with explicit instances instead of providers; get() also
   * takes this path.
   */
  public static SwitcherMenuView provideRotateView(
      ComposeModule3 instance,
      Context context,
      NoChannelSpinnerAdapter compose,
      SocialAccountDropdownAdapter view,
      ListItemViewFactory listItemViewFactory,
      CompanyCampaignStore campaignStore,
      AccountApi accountApi,
      RotateAnimation animation,
      RequestTagRegistry requestTagRegistry,
      Navigator navigator,
      FeatureChecker featureChecker) {
    // A null from provideComposePresenter becomes a NullPointerException with this message, so
    // get() never returns null.
    return Preconditions.checkNotNull(instance.provideComposePresenter(context, compose,
        view, listItemViewFactory, campaignStore, accountApi, animation, requestTagRegistry,
        navigator, featureChecker),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SwitcherMenuView get() {
    // Arguments are evaluated left to right, so the Context is resolved first and the
    // FeatureChecker last; a provider that throws stops the ones after it from being asked.
    return provideRotateView(module, contextProvider.get(), composeProvider.get(),
        viewProvider.get(), listItemViewFactoryProvider.get(), campaignStoreProvider.get(),
        accountApiProvider.get(), animationProvider.get(), requestTagRegistryProvider.get(),
        navigatorProvider.get(), featureCheckerProvider.get());
  }
}
