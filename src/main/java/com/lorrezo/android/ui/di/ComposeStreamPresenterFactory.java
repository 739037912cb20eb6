package com.lorrezo.android.ui.di;

import com.lorrezo.android.models.impl.Stream;

import app.api.Converter;
import app.ui.presenter.TabSelectionPresenter;
import com.lorrezo.android.ui.inbox.TabSelectable;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the TabSelectionPresenter by passing five resolved dependencies to
 * InboxModule.provideInboxController.
 */
public final class ComposeStreamPresenterFactory implements Factory<TabSelectionPresenter> {
  private final InboxModule module;

  private final Provider<TabSelectable> inboxProvider;

  private final Provider<ListItemViewFactory> utilProvider;

  private final Provider<DisplayResolver> visibilityProvider;

  private final Provider<Converter<Stream, Void>> streamCallbackProvider;

  /**
   * This provider yields StringResources, which goes into provideInboxController as the last
   * (animator) argument.
   */
  private final Provider<StringResources> animatorProvider;

  public ComposeStreamPresenterFactory(InboxModule module, Provider<TabSelectable> inboxProvider, Provider<ListItemViewFactory> utilProvider, Provider<DisplayResolver> visibilityProvider, Provider<Converter<Stream, Void>> streamCallbackProvider, Provider<StringResources> animatorProvider) {
    this.module = module;
    this.inboxProvider = inboxProvider;
    this.utilProvider = utilProvider;
    this.visibilityProvider = visibilityProvider;
    this.streamCallbackProvider = streamCallbackProvider;
    this.animatorProvider = animatorProvider;
  }

  @Override
  public TabSelectionPresenter get() {
    // All five providers are resolved on each call, in declared order, before the module method
    // runs. If one throws, provideInboxController is never called.
    return proxyProvidePresenter(module, inboxProvider.get(), utilProvider.get(), visibilityProvider.get(), streamCallbackProvider.get(), animatorProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get(), so creating the factory builds no
   * dependencies.
   */
  public static ComposeStreamPresenterFactory create(InboxModule module, Provider<TabSelectable> inboxProvider, Provider<ListItemViewFactory> utilProvider, Provider<DisplayResolver> visibilityProvider, Provider<Converter<Stream, Void>> streamCallbackProvider, Provider<StringResources> animatorProvider) {
    return new ComposeStreamPresenterFactory(module, inboxProvider, utilProvider, visibilityProvider, streamCallbackProvider, animatorProvider);
  }

  public static TabSelectionPresenter proxyProvidePresenter(InboxModule instance, TabSelectable inbox, ListItemViewFactory util, DisplayResolver visibility, Converter<Stream, Void> streamCallback, StringResources animator) {
    // A null presenter from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideInboxController(inbox, util, visibility, streamCallback, animator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
