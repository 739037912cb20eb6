/*
 * Dagger factory that builds a SignOutView through AccessModule.provideDisabledPresenter from ten
 * dependencies. Eight are resolved eagerly in get(), while the SettingsStore and AccountApi
 * providers are wrapped with DoubleCheck.lazy, so those two objects are only requested when the
 * presenter first calls get() on its Lazy. The static providePresenter forwards everything to the
 * module in order and rejects a null result; no instance is cached by the factory.
 */
package com.lorrezo.android.ui.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.dao.CompanyEmailNotifier;
import app.ui.presenter.SignOutView;
import com.lorrezo.android.ui.access.disabled.CompanySpinnerAdapter;
import com.lorrezo.android.ui.util.ContextStringResources;
import com.lorrezo.android.ui.util.Navigator;
import errors.ErrorListener;

import javax.inject.Provider;

public final class LazyPresenterFactory implements Factory<SignOutView> {
  private final AccessModule module;
  private final Provider<CompanyCampaignStore> utilConfigProvider;
  private final Provider<StreamRepository> inboxConfigProvider;
  /**
   * Never resolved in get(); it is wrapped into a Lazy so the SettingsStore is obtained on first
   * use, and at most once per presenter.
   */
  private final Provider<SettingsStore> accessConfigProvider;
  /**
   * Handled the same way as accessConfigProvider: the AccountApi is fetched lazily and then reused
   * by that presenter.
   */
  private final Provider<AccountApi> composeConfigProvider;
  private final Provider<ErrorListener> eventBusProvider;
  private final Provider<Navigator> navigatorProvider;
  /**
   * Its type matches what DisabledAccessFactory produces.
   */
  private final Provider<CompanySpinnerAdapter> disabledAccessProvider;
  private final Provider<ContextStringResources> contextStringResourcesProvider;
  /**
   * Its type matches what ComposeMessageContextFactory2 produces.
   */
  private final Provider<Converter<Void, Void>> actionProvider;
  private final Provider<CompanyEmailNotifier> presenterConfigProvider;

  public LazyPresenterFactory(
      AccessModule module,
      Provider<CompanyCampaignStore> utilConfigProvider,
      Provider<StreamRepository> inboxConfigProvider,
      Provider<SettingsStore> accessConfigProvider,
      Provider<AccountApi> composeConfigProvider,
      Provider<ErrorListener> eventBusProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CompanySpinnerAdapter> disabledAccessProvider,
      Provider<ContextStringResources> contextStringResourcesProvider,
      Provider<Converter<Void, Void>> actionProvider,
      Provider<CompanyEmailNotifier> presenterConfigProvider) {
    this.module = module;
    this.utilConfigProvider = utilConfigProvider;
    this.inboxConfigProvider = inboxConfigProvider;
    this.accessConfigProvider = accessConfigProvider;
    this.composeConfigProvider = composeConfigProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigatorProvider = navigatorProvider;
    this.disabledAccessProvider = disabledAccessProvider;
    this.contextStringResourcesProvider = contextStringResourcesProvider;
    this.actionProvider = actionProvider;
    this.presenterConfigProvider = presenterConfigProvider;
  }

  public static LazyPresenterFactory create(
      AccessModule module,
      Provider<CompanyCampaignStore> utilConfigProvider,
      Provider<StreamRepository> inboxConfigProvider,
      Provider<SettingsStore> accessConfigProvider,
      Provider<AccountApi> composeConfigProvider,
      Provider<ErrorListener> eventBusProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CompanySpinnerAdapter> disabledAccessProvider,
      Provider<ContextStringResources> contextStringResourcesProvider,
      Provider<Converter<Void, Void>> actionProvider,
      Provider<CompanyEmailNotifier> presenterConfigProvider) {
    return new LazyPresenterFactory(module, utilConfigProvider, inboxConfigProvider, accessConfigProvider, composeConfigProvider, eventBusProvider, navigatorProvider, disabledAccessProvider, contextStringResourcesProvider, actionProvider, presenterConfigProvider);
  }

  /**
   * Unlike get(), this method takes the two Lazy wrappers directly, so a caller can pass its own
   * Lazy instances; the arguments are forwarded to provideDisabledPresenter in the same order.
   */
  public static SignOutView providePresenter(
      AccessModule module,
      CompanyCampaignStore utilConfig,
      StreamRepository inboxConfig,
      Lazy<SettingsStore> accessConfig,
      Lazy<AccountApi> composeConfig,
      ErrorListener eventBus,
      Navigator navigator,
      CompanySpinnerAdapter disabledAccess,
      ContextStringResources contextStringResources,
      Converter<Void, Void> action,
      CompanyEmailNotifier presenterConfig) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideDisabledPresenter(utilConfig, inboxConfig, accessConfig, composeConfig, eventBus, navigator, disabledAccess, contextStringResources, action, presenterConfig), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SignOutView get() {
    // DoubleCheck.lazy builds a new wrapper on each get(), so two presenters built by two calls do
    // not share the cached SettingsStore or AccountApi unless the underlying providers are
    // themselves scoped. Example: two calls to get() followed by one use of each presenter's
    // SettingsStore still call accessConfigProvider twice.
    return providePresenter(module, utilConfigProvider.get(), inboxConfigProvider.get(), DoubleCheck.lazy(accessConfigProvider), DoubleCheck.lazy(composeConfigProvider), eventBusProvider.get(), navigatorProvider.get(), disabledAccessProvider.get(), contextStringResourcesProvider.get(), actionProvider.get(), presenterConfigProvider.get());
  }
}
