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

/**
 * Produces PublishView through ComposeModule.providePresenter, which returns a
 * ComposeActivityPresenter.
 */
public final class ComposePresenterFactory implements Factory<PublishView> {
  private final ComposeModule module;

  private final Provider<ComposeAccountView> viewProvider;

  private final Provider<ApiConfig> modelProvider;

  private final Provider<AccountDropdownPresenter> selectionProvider;

  /**
   * By type, contextProvider gives the AccountApi and bindingProvider gives the ErrorListener.
   */
  private final Provider<AccountApi> contextProvider;

  private final Provider<ErrorListener> bindingProvider;

  public ComposePresenterFactory(ComposeModule module, Provider<ComposeAccountView> viewProvider, Provider<ApiConfig> modelProvider, Provider<AccountDropdownPresenter> selectionProvider, Provider<AccountApi> contextProvider, Provider<ErrorListener> bindingProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.selectionProvider = selectionProvider;
    this.contextProvider = contextProvider;
    this.bindingProvider = bindingProvider;
  }

  @Override
  public PublishView get() {
    // ComposeModule declares no scope for the view, selection presenter or presenter. Each get()
    // therefore builds a new set through those bindings.
    return proxyProvidePresenter(module, viewProvider.get(), modelProvider.get(), selectionProvider.get(), contextProvider.get(), bindingProvider.get());
  }

  public static ComposePresenterFactory create(ComposeModule module, Provider<ComposeAccountView> viewProvider, Provider<ApiConfig> modelProvider, Provider<AccountDropdownPresenter> selectionProvider, Provider<AccountApi> contextProvider, Provider<ErrorListener> bindingProvider) {
    // Only stores the providers. Resolution waits until get().
    return new ComposePresenterFactory(module, viewProvider, modelProvider, selectionProvider, contextProvider, bindingProvider);
  }

  public static PublishView proxyProvidePresenter(ComposeModule instance, ComposeAccountView view, ApiConfig model, AccountDropdownPresenter selection, AccountApi context, ErrorListener binding) {
    // A null PublishView from providePresenter throws NullPointerException here.
    return Preconditions.checkNotNull(instance.providePresenter(view, model, selection, context, binding), "Cannot return null from a non-@Nullable @Provides method");
  }
}
