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
 * constructor, create() and the static method take graph, messageApi, errorListener in that order,
 * which differs from the field order.
 */
public final class PresenterGraphFactory implements Factory<ApprovalsView> {
  private final ApprovalsModule module;

  private final Provider<ApprovalsAdapter> graphProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<MessageApi> messageApiProvider;

  public PresenterGraphFactory(
      ApprovalsModule module,
      Provider<ApprovalsAdapter> graphProvider,
      Provider<MessageApi> messageApiProvider,
      Provider<ErrorListener> errorListenerProvider) {
    this.module = module;
    this.graphProvider = graphProvider;
    this.messageApiProvider = messageApiProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  public static PresenterGraphFactory create(
      ApprovalsModule module,
      Provider<ApprovalsAdapter> graphProvider,
      Provider<MessageApi> messageApiProvider, Provider<ErrorListener> errorListenerProvider) {
    return new PresenterGraphFactory(module, graphProvider, messageApiProvider, errorListenerProvider);
  }

  /**
   * A null result throws NullPointerException.
   */
  public static ApprovalsView providePresenterGraph(
      ApprovalsModule instance,
      ApprovalsAdapter graph,
      MessageApi messageApi,
      ErrorListener errorListener) {
    return Preconditions.checkNotNull(instance.provideApprovalPresenter(graph, messageApi, errorListener),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * graphProvider is asked on every call, so each ApprovalsView gets its own list view unless that
   * binding is scoped.
   */
  @Override
  public ApprovalsView get() {
    return providePresenterGraph(module, graphProvider.get(), messageApiProvider.get(),
        errorListenerProvider.get());
  }
}
