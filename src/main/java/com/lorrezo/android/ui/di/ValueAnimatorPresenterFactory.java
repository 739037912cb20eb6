/*
 * Dagger factory that builds an AccountDropdownPresenter through
 * ComposeModule.provideSelectionPresenter from nine dependencies, among them a
 * SocialAccountDropdownAdapter and an Android ValueAnimator. get() resolves all nine providers
 * left to right in field order and hands them to the static providePresenter, which forwards them
 * unchanged and null-checks the result. Nothing is stored between calls, so each get() asks the
 * module again.
 */
package com.lorrezo.android.ui.di;

import android.animation.ValueAnimator;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.network.RequestTagRegistry;
import app.ui.presenter.AccountDropdownPresenter;
import com.lorrezo.android.ui.compose.SocialAccountDropdownAdapter;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ValueAnimatorPresenterFactory implements Factory<AccountDropdownPresenter> {
  private final ComposeModule module;
  /**
   * Supplies ListItemViewFactory, passed as textUtil; BottomSheetPresenterFactory takes the same
   * type.
   */
  private final Provider<ListItemViewFactory> textUtilProvider;
  /**
   * Supplies ScreenHelper, passed as optionsUtil.
   */
  private final Provider<ScreenHelper> optionsUtilProvider;
  private final Provider<AccountApi> composeConfigProvider;
  private final Provider<CompanyCampaignStore> utilConfigProvider;
  /**
   * Supplies the ErrorListener, passed as eventBus.
   */
  private final Provider<ErrorListener> eventBusProvider;
  /**
   * Supplies the SocialAccountDropdownAdapter, passed in the position named composeState.
   */
  private final Provider<SocialAccountDropdownAdapter> composeStateProvider;
  /**
   * Supplies StringResources, passed as listUtil.
   */
  private final Provider<StringResources> listUtilProvider;
  /**
   * Supplies an Android ValueAnimator; each get() requests one, so presenters share an animator
   * only if its binding is scoped.
   */
  private final Provider<ValueAnimator> animatorProvider;
  /**
   * Supplies RequestTagRegistry, passed as animationHelper; BottomSheetPresenterFactory takes the
   * same type in its animation slot.
   */
  private final Provider<RequestTagRegistry> animationHelperProvider;

  public ValueAnimatorPresenterFactory(
      ComposeModule module,
      Provider<ListItemViewFactory> textUtilProvider,
      Provider<ScreenHelper> optionsUtilProvider,
      Provider<AccountApi> composeConfigProvider,
      Provider<CompanyCampaignStore> utilConfigProvider,
      Provider<ErrorListener> eventBusProvider,
      Provider<SocialAccountDropdownAdapter> composeStateProvider,
      Provider<StringResources> listUtilProvider,
      Provider<ValueAnimator> animatorProvider,
      Provider<RequestTagRegistry> animationHelperProvider) {
    this.module = module;
    this.textUtilProvider = textUtilProvider;
    this.optionsUtilProvider = optionsUtilProvider;
    this.composeConfigProvider = composeConfigProvider;
    this.utilConfigProvider = utilConfigProvider;
    this.eventBusProvider = eventBusProvider;
    this.composeStateProvider = composeStateProvider;
    this.listUtilProvider = listUtilProvider;
    this.animatorProvider = animatorProvider;
    this.animationHelperProvider = animationHelperProvider;
  }

  public static ValueAnimatorPresenterFactory create(
      ComposeModule module,
      Provider<ListItemViewFactory> textUtilProvider,
      Provider<ScreenHelper> optionsUtilProvider,
      Provider<AccountApi> composeConfigProvider,
      Provider<CompanyCampaignStore> utilConfigProvider,
      Provider<ErrorListener> eventBusProvider,
      Provider<SocialAccountDropdownAdapter> composeStateProvider,
      Provider<StringResources> listUtilProvider,
      Provider<ValueAnimator> animatorProvider,
      Provider<RequestTagRegistry> animationHelperProvider) {
    return new ValueAnimatorPresenterFactory(module, textUtilProvider, optionsUtilProvider, composeConfigProvider, utilConfigProvider, eventBusProvider, composeStateProvider, listUtilProvider, animatorProvider, animationHelperProvider);
  }

  /**
   * Arguments reach provideSelectionPresenter in the order received here, with the module passed
   * separately as the receiver.
   */
  public static AccountDropdownPresenter providePresenter(
      ComposeModule module,
      ListItemViewFactory textUtil,
      ScreenHelper optionsUtil,
      AccountApi composeConfig,
      CompanyCampaignStore utilConfig,
      ErrorListener eventBus,
      SocialAccountDropdownAdapter composeState,
      StringResources listUtil,
      ValueAnimator animator,
      RequestTagRegistry animationHelper) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(module.provideSelectionPresenter(textUtil, optionsUtil, composeConfig, utilConfig, eventBus, composeState, listUtil, animator, animationHelper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountDropdownPresenter get() {
    // An exception from any provider stops the call before the module runs.
    return providePresenter(module, textUtilProvider.get(), optionsUtilProvider.get(), composeConfigProvider.get(), utilConfigProvider.get(), eventBusProvider.get(), composeStateProvider.get(), listUtilProvider.get(), animatorProvider.get(), animationHelperProvider.get());
  }
}
