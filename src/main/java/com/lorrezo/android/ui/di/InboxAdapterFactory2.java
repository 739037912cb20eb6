/*
 * Supplies a CampaignArrayAdapter built by InitiativesModule.provideDropdownAdapter from a Context
 * and a SettingsStore. get() resolves both providers on each call and routes them through the
 * static proxy, which turns a null module result into a NullPointerException. The static create
 * builds the factory from the module and the two providers.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import app.api.SettingsStore;

import com.lorrezo.android.ui.inbox.CampaignArrayAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxAdapterFactory2 implements Factory<CampaignArrayAdapter> {
  private final InitiativesModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the SettingsStore that is passed to the module as its second argument, after the
   * Context.
   */
  private final Provider<SettingsStore> dataProvider;

  public InboxAdapterFactory2(InitiativesModule module, Provider<Context> contextProvider,
      Provider<SettingsStore> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public CampaignArrayAdapter get() {
    // Neither input is cached, so each call can build an adapter around different instances unless
    // the providers are scoped.
    return proxyProvideInboxView(module, contextProvider.get(), dataProvider.get());
  }

  public static InboxAdapterFactory2 create(InitiativesModule module,
      Provider<Context> contextProvider, Provider<SettingsStore> dataProvider) {
    return new InboxAdapterFactory2(module, contextProvider, dataProvider);
  }

  public static CampaignArrayAdapter proxyProvideInboxView(InitiativesModule instance,
      Context context, SettingsStore data) {
    return Preconditions.checkNotNull(instance.provideDropdownAdapter(context, data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
