/*
 * Supplies an AccountAdapter through ReplyFormatterModule.provideReplyFormatter, which wraps the
 * DisplayResolver from its provider in a new AccountAdapter. Each get() resolves the resolver
 * again and builds a fresh adapter. The static method checks the result is not null, which always
 * holds because the adapter comes from new.
 */
package com.lorrezo.android.ui.di;

import app.accounts.AccountAdapter;

import com.lorrezo.android.ui.util.DisplayResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReplyFormatterFactory implements Factory<AccountAdapter> {
  private final ReplyFormatterModule module;

  private final Provider<DisplayResolver> displayResolverProvider;

  public ReplyFormatterFactory(ReplyFormatterModule module, Provider<DisplayResolver> displayResolverProvider) {
    this.module = module;
    this.displayResolverProvider = displayResolverProvider;
  }

  @Override
  public AccountAdapter get() {
    // There is one DisplayResolver lookup per call; whether that resolver is shared depends on its
    // own binding.
    return provideReplyFormatter(module, displayResolverProvider.get());
  }

  public static ReplyFormatterFactory create(ReplyFormatterModule module, Provider<DisplayResolver> displayResolverProvider) {
    return new ReplyFormatterFactory(module, displayResolverProvider);
  }

  public static AccountAdapter provideReplyFormatter(ReplyFormatterModule instance, DisplayResolver displayResolver) {
    return Preconditions.checkNotNull(instance.provideReplyFormatter(displayResolver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
