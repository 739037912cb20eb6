/*
 * Builds the compose-message presenter for the graph from nine dependencies. The factory keeps
 * ComposeModule2 plus one provider per dependency. Each get() resolves all nine in parameter order
 * and passes them to provideComposeController, which constructs a new ComposeMessagePresenter2
 * each time, so every get() yields a distinct presenter. A null result is turned into a
 * NullPointerException, and the static proxy makes the same call for callers that already hold the
 * instances.
 */
package com.lorrezo.android.ui.di;

import analytics.Analytics;

import com.lorrezo.android.ui.compose.ConfirmationAccountView;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.ViewBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.AccountApi;
import app.api.StreamRepository;
import errors.ErrorListener;
import mapper.ComposeMessageContextMapper;
import app.ui.presenter.ComposeMessageContract;

import javax.inject.Provider;

public final class ComposeControllerFactory2 implements Factory<ComposeMessageContract> {
  private final ComposeModule2 module;

  /**
   * When this provider is backed by ComposeModule2.provideComposeView, each lookup creates a new
   * ConfirmationAccountAdapter.
   */
  private final Provider<ConfirmationAccountView> composeViewProvider;

  private final Provider<ComposeMessageContextMapper> contextMapperProvider;

  private final Provider<ViewBinder> viewBinderProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  /**
   * ComposeHelper has no import, so it belongs to this package.
   */
  private final Provider<ComposeHelper> composeHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * BusFactory is the factory in this package that produces Analytics.
   */
  private final Provider<Analytics> analyticsProvider;

  /**
   * Stores references only; none of the nine providers is touched until get().
   */
  public ComposeControllerFactory2(ComposeModule2 module,
      Provider<ConfirmationAccountView> composeViewProvider,
      Provider<ComposeMessageContextMapper> contextMapperProvider,
      Provider<ViewBinder> viewBinderProvider, Provider<AccountApi> accountApiProvider,
      Provider<ErrorListener> errorListenerProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<ComposeHelper> composeHelperProvider,
      Provider<Navigator> navigatorProvider, Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.composeViewProvider = composeViewProvider;
    this.contextMapperProvider = contextMapperProvider;
    this.viewBinderProvider = viewBinderProvider;
    this.accountApiProvider = accountApiProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.composeHelperProvider = composeHelperProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ComposeMessageContract get() {
    // Every call re-resolves all nine providers and builds a new presenter, so a caller that needs
    // one shared presenter must keep the first result. A null from the module fails with a
    // NullPointerException carrying the message.
    return Preconditions.checkNotNull(module.provideComposeController(composeViewProvider.get(), contextMapperProvider.get(), viewBinderProvider.get(), accountApiProvider.get(), errorListenerProvider.get(), streamRepositoryProvider.get(), composeHelperProvider.get(), navigatorProvider.get(), analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static ComposeControllerFactory2 create(ComposeModule2 module,
      Provider<ConfirmationAccountView> composeViewProvider,
      Provider<ComposeMessageContextMapper> contextMapperProvider,
      Provider<ViewBinder> viewBinderProvider, Provider<AccountApi> accountApiProvider,
      Provider<ErrorListener> errorListenerProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<ComposeHelper> composeHelperProvider,
      Provider<Navigator> navigatorProvider, Provider<Analytics> analyticsProvider) {
    return new ComposeControllerFactory2(module, composeViewProvider, contextMapperProvider, viewBinderProvider, accountApiProvider, errorListenerProvider, streamRepositoryProvider, composeHelperProvider, navigatorProvider, analyticsProvider);
  }

  /**
   * Proxies {@link ComposeModule2#provideComposeController(ConfirmationAccountView, ComposeMessageContextMapper, ViewBinder, AccountApi, ErrorListener, StreamRepository, ComposeHelper, Navigator, Analytics) }.
   */
  public static ComposeMessageContract proxyProvideComposeControllerFor(ComposeModule2 instance,
      ConfirmationAccountView composeView, ComposeMessageContextMapper contextMapper,
      ViewBinder viewBinder, AccountApi accountApi, ErrorListener errorListener,
      StreamRepository streamRepository, ComposeHelper composeHelper,
      Navigator navigator, Analytics analytics) {
    // Takes already-resolved instances, so no provider lookups happen; the module still constructs
    // a new presenter on every call.
    return Preconditions.checkNotNull(instance.provideComposeController(composeView, contextMapper, viewBinder, accountApi, errorListener, streamRepository, composeHelper, navigator, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
