/*
 * Supplies the compose screen's ConfirmationAccountView by resolving a Context and passing it to
 * ComposeModule2.provideComposeView. That method builds a new ConfirmationAccountAdapter from the
 * Context and the module's host layout inflater.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.compose.ConfirmationAccountView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComposeViewFactory2 implements Factory<ConfirmationAccountView> {
  private final ComposeModule2 module;

  private final Provider<Context> contextProvider;

  public ComposeViewFactory2(ComposeModule2 module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfirmationAccountView get() {
    // Each call resolves the Context again and returns a distinct adapter; a null would raise a
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideComposeView(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ComposeViewFactory2 create(ComposeModule2 module,
      Provider<Context> contextProvider) {
    return new ComposeViewFactory2(module, contextProvider);
  }

  /**
   * Proxies {@link ComposeModule2#provideComposeView(Context) }.
   */
  public static ConfirmationAccountView proxyProvideComposeView(ComposeModule2 instance,
      Context context) {
    // The caller provides the Context directly, bypassing the provider.
    return Preconditions.checkNotNull(instance.provideComposeView(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
