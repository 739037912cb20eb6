package com.lorrezo.android.ui.di;

import app.api.SettingsStore;
import com.lorrezo.android.ui.compose.ChildPositionMapper;
import com.lorrezo.android.ui.inbox.TabSelectable;
import com.lorrezo.android.ui.util.DisplayResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TabSelectable from InboxModule.provideInboxAdapter. It is the same type
 * ComposeStreamPresenterFactory's inboxProvider hands out.
 */
public final class InboxFactory implements Factory<TabSelectable> {
  private final InboxModule module;

  private final Provider<ChildPositionMapper> composeProvider;

  private final Provider<DisplayResolver> utilProvider;

  /**
   * By type, composeProvider gives a ChildPositionMapper, utilProvider a DisplayResolver, and
   * callbackProvider a SettingsStore.
   */
  private final Provider<SettingsStore> callbackProvider;

  public InboxFactory(InboxModule module, Provider<ChildPositionMapper> composeProvider, Provider<DisplayResolver> utilProvider, Provider<SettingsStore> callbackProvider) {
    this.module = module;
    this.composeProvider = composeProvider;
    this.utilProvider = utilProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public TabSelectable get() {
    // Resolves all three dependencies and asks the module for an adapter again on each call.
    return proxyProvideInbox(module, composeProvider.get(), utilProvider.get(), callbackProvider.get());
  }

  public static InboxFactory create(InboxModule module, Provider<ChildPositionMapper> composeProvider, Provider<DisplayResolver> utilProvider, Provider<SettingsStore> callbackProvider) {
    return new InboxFactory(module, composeProvider, utilProvider, callbackProvider);
  }

  public static TabSelectable proxyProvideInbox(InboxModule instance, ChildPositionMapper compose, DisplayResolver util, SettingsStore callback) {
    // A null adapter throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNull(instance.provideInboxAdapter(compose, util, callback), "Cannot return null from a non-@Nullable @Provides method");
  }
}
