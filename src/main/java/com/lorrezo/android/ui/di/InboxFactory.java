/*
 * Supplies Dagger's TabSelectable binding: get resolves a ChildPositionMapper, a DisplayResolver
 * and a SettingsStore from its providers, and the static proxy passes them to
 * InboxModule.provideInboxAdapter, throwing if that returns null. TabSelectable is also a type
 * that ComposeStreamPresenterFactory consumes for its own call into the same module.
 */
package com.lorrezo.android.ui.di;

import app.api.SettingsStore;
import com.lorrezo.android.ui.compose.ChildPositionMapper;
import com.lorrezo.android.ui.inbox.TabSelectable;
import com.lorrezo.android.ui.util.DisplayResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxFactory implements Factory<TabSelectable> {
  private final InboxModule module;

  /**
   * ChildPositionMapper is also the type ComposeModule.provideComposeView takes, so the inbox and
   * the compose view depend on the same binding type.
   */
  private final Provider<ChildPositionMapper> childPositionMapperProvider;

  private final Provider<DisplayResolver> displayResolverProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public InboxFactory(InboxModule module, Provider<ChildPositionMapper> childPositionMapperProvider, Provider<DisplayResolver> displayResolverProvider, Provider<SettingsStore> settingsStoreProvider) {
    this.module = module;
    this.childPositionMapperProvider = childPositionMapperProvider;
    this.displayResolverProvider = displayResolverProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public TabSelectable get() {
    return proxyProvideInbox(module, childPositionMapperProvider.get(), displayResolverProvider.get(), settingsStoreProvider.get());
  }

  public static InboxFactory create(InboxModule module, Provider<ChildPositionMapper> childPositionMapperProvider, Provider<DisplayResolver> displayResolverProvider, Provider<SettingsStore> settingsStoreProvider) {
    return new InboxFactory(module, childPositionMapperProvider, displayResolverProvider, settingsStoreProvider);
  }

  public static TabSelectable proxyProvideInbox(InboxModule instance, ChildPositionMapper childPositionMapper, DisplayResolver displayResolver, SettingsStore settingsStore) {
    // Argument order follows provideInboxAdapter, and a null result throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(instance.provideInboxAdapter(childPositionMapper, displayResolver, settingsStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
