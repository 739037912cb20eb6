package com.lorrezo.android.ui.di;

import app.api.MessageApi;

import approvals.ApprovalsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import errors.ErrorListener;

import javax.inject.Provider;

import app.ui.presenter.ApprovalsView;

/**
 * Builds ApprovalsView from an ApprovalsAdapter plus messaging and error dependencies. The
 * constructor, create() and the static method take approvalsAdapter, messageApi, errorListener in that order,
 * which differs from the field order.
 */
public final class PresenterGraphFactory implements Factory<ApprovalsView> {
  private final ApprovalsModule module;

  private final Provider<ApprovalsAdapter> approvalsAdapterProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<MessageApi> messageApiProvider;

  public PresenterGraphFactory(
      ApprovalsModule module,
      Provider<ApprovalsAdapter> approvalsAdapterProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<ErrorListener> errorListenerProvider) {
    this.module = module;
    this.approvalsAdapterProvider = approvalsAdapterProvider;
    this.messageApiProvider = messageApiProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  public static PresenterGraphFactory create(
      ApprovalsModule module,
      Provider<ApprovalsAdapter> approvalsAdapterProvider,
      Provider<MessageApi> messageApiProvider, Provider<ErrorListener> errorListenerProvider) {
    return new PresenterGraphFactory(module, approvalsAdapterProvider, messageApiProvider, errorListenerProvider);
  }

  /**
   * A null result throws NullPointerException.
   */
  public static ApprovalsView providePresenterGraph(
      ApprovalsModule instance,
      ApprovalsAdapter approvalsAdapter,
      MessageApi messageApi,
      ErrorListener errorListener) {
    return Preconditions.checkNotNull(instance.provideApprovalPresenter(approvalsAdapter, messageApi, errorListener),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * approvalsAdapterProvider is asked on every call, so each ApprovalsView gets its own list view unless that
   * binding is scoped.
   */
  @Override
  public ApprovalsView get() {
    return providePresenterGraph(module, approvalsAdapterProvider.get(), messageApiProvider.get(),
        errorListenerProvider.get());
  }
}
