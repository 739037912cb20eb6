/*
 * Supplies an AccountListAdapter by resolving a DisplayResolver and passing it to
 * LinkFormatterModule.provideLinkFormatter. Each get() repeats both steps and throws a
 * NullPointerException if the module returns null.
 */
package com.lorrezo.android.ui.di;

import app.accounts.AccountListAdapter;

import com.lorrezo.android.ui.util.DisplayResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactory implements Factory<AccountListAdapter> {
  private final LinkFormatterModule module;

  /**
   * Source of the single DisplayResolver argument, resolved again on every get().
   */
  private final Provider<DisplayResolver> dataProvider;

  public ViewModelFactory(LinkFormatterModule module, Provider<DisplayResolver> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public AccountListAdapter get() {
    return Preconditions.checkNotNull(module.provideLinkFormatter(dataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModelFactory create(LinkFormatterModule module,
      Provider<DisplayResolver> dataProvider) {
    return new ViewModelFactory(module, dataProvider);
  }

  /**
   * Proxies {@link LinkFormatterModule#provideLinkFormatter(DisplayResolver) }.
   */
  public static AccountListAdapter proxyProvideLinkFormatter(LinkFormatterModule instance,
      DisplayResolver data) {
    // Takes the resolver directly instead of through the provider, with the same null check.
    return Preconditions.checkNotNull(instance.provideLinkFormatter(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
