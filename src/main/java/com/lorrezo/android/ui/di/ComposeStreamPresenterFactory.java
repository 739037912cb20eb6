/*
 * Supplies Dagger's TabSelectionPresenter binding by calling InboxModule.provideInboxController
 * with a TabSelectable, a ListItemViewFactory, a DisplayResolver, a Converter from Stream to Void
 * and a StringResources, each taken from its provider on every get. The static proxy makes the
 * module call and turns a null result into a NullPointerException. InboxFactory in this package
 * supplies the TabSelectable type from the same InboxModule, through provideInboxAdapter.
 */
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

public final class ComposeStreamPresenterFactory implements Factory<TabSelectionPresenter> {
  private final InboxModule module;

  /**
   * This factory requests one TabSelectable per get; whether it is the same object other consumers
   * see depends on how the component scopes that binding.
   */
  private final Provider<TabSelectable> tabSelectableProvider;

  private final Provider<ListItemViewFactory> listItemViewFactoryProvider;

  private final Provider<DisplayResolver> displayResolverProvider;

  /**
   * The generic arguments are part of the binding key, so only a Converter<Stream, Void> binding
   * satisfies this provider; the Converter<Long, Void> from LongCallbackFactory is a separate key.
   */
  private final Provider<Converter<Stream, Void>> streamCallbackProvider;

  private final Provider<StringResources> stringResourcesProvider;

  public ComposeStreamPresenterFactory(InboxModule module, Provider<TabSelectable> tabSelectableProvider, Provider<ListItemViewFactory> listItemViewFactoryProvider, Provider<DisplayResolver> displayResolverProvider, Provider<Converter<Stream, Void>> streamCallbackProvider, Provider<StringResources> stringResourcesProvider) {
    this.module = module;
    this.tabSelectableProvider = tabSelectableProvider;
    this.listItemViewFactoryProvider = listItemViewFactoryProvider;
    this.displayResolverProvider = displayResolverProvider;
    this.streamCallbackProvider = streamCallbackProvider;
    this.stringResourcesProvider = stringResourcesProvider;
  }

  @Override
  public TabSelectionPresenter get() {
    return proxyProvidePresenter(module, tabSelectableProvider.get(), listItemViewFactoryProvider.get(), displayResolverProvider.get(), streamCallbackProvider.get(), stringResourcesProvider.get());
  }

  public static ComposeStreamPresenterFactory create(InboxModule module, Provider<TabSelectable> tabSelectableProvider, Provider<ListItemViewFactory> listItemViewFactoryProvider, Provider<DisplayResolver> displayResolverProvider, Provider<Converter<Stream, Void>> streamCallbackProvider, Provider<StringResources> stringResourcesProvider) {
    return new ComposeStreamPresenterFactory(module, tabSelectableProvider, listItemViewFactoryProvider, displayResolverProvider, streamCallbackProvider, stringResourcesProvider);
  }

  public static TabSelectionPresenter proxyProvidePresenter(InboxModule instance, TabSelectable tabSelectable, ListItemViewFactory listItemViewFactory, DisplayResolver displayResolver, Converter<Stream, Void> streamCallback, StringResources stringResources) {
    // Argument order here must follow provideInboxController's parameter list.
    return Preconditions.checkNotNull(instance.provideInboxController(tabSelectable, listItemViewFactory, displayResolver, streamCallback, stringResources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
