/*
 * Supplies Dagger's PublishView binding by resolving a ComposeAccountView, ApiConfig,
 * AccountDropdownPresenter, AccountApi and ErrorListener from five providers and handing them to
 * ComposeModule.providePresenter, which wraps them in a ComposeActivityPresenter. get resolves and
 * delegates; the static proxy makes the module call and applies the null check.
 */
package com.lorrezo.android.ui.di;

import app.api.AccountApi;
import app.ui.presenter.AccountDropdownPresenter;
import app.ui.presenter.PublishView;
import com.lorrezo.android.ui.compose.ComposeAccountView;
import config.ApiConfig;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComposePresenterFactory implements Factory<PublishView> {
  private final ComposeModule module;

  private final Provider<ComposeAccountView> viewProvider;

  private final Provider<ApiConfig> apiConfigProvider;

  private final Provider<AccountDropdownPresenter> selectionProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  public ComposePresenterFactory(ComposeModule module, Provider<ComposeAccountView> viewProvider, Provider<ApiConfig> apiConfigProvider, Provider<AccountDropdownPresenter> selectionProvider, Provider<AccountApi> accountApiProvider, Provider<ErrorListener> errorListenerProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.selectionProvider = selectionProvider;
    this.accountApiProvider = accountApiProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  @Override
  public PublishView get() {
    // Java evaluates these arguments left to right, so the view is built before the dropdown
    // presenter, and a provider that throws stops the later ones from being resolved.
    return proxyProvidePresenter(module, viewProvider.get(), apiConfigProvider.get(), selectionProvider.get(), accountApiProvider.get(), errorListenerProvider.get());
  }

  public static ComposePresenterFactory create(ComposeModule module, Provider<ComposeAccountView> viewProvider, Provider<ApiConfig> apiConfigProvider, Provider<AccountDropdownPresenter> selectionProvider, Provider<AccountApi> accountApiProvider, Provider<ErrorListener> errorListenerProvider) {
    return new ComposePresenterFactory(module, viewProvider, apiConfigProvider, selectionProvider, accountApiProvider, errorListenerProvider);
  }

  public static PublishView proxyProvidePresenter(ComposeModule instance, ComposeAccountView view, ApiConfig apiConfig, AccountDropdownPresenter selection, AccountApi accountApi, ErrorListener errorListener) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenter(view, apiConfig, selection, accountApi, errorListener), "Cannot return null from a non-@Nullable @Provides method");
  }
}
