/*
 * Supplies a NoChannelSpinnerAdapter by passing a Context from its provider into
 * ComposeModule3.provideComposeView. get() resolves the Context on every call and delegates to the
 * static provideCompose, which can also be called directly with an explicit module and Context.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.compose.NoChannelSpinnerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComposeFactory implements Factory<NoChannelSpinnerAdapter> {
  private final ComposeModule3 module;

  private final Provider<Context> contextProvider;

  public ComposeFactory(
      ComposeModule3 module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ComposeFactory create(
      ComposeModule3 module,
      Provider<Context> contextProvider) {
    return new ComposeFactory(module, contextProvider);
  }

  public static NoChannelSpinnerAdapter provideCompose(ComposeModule3 instance, Context context) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideComposeView(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NoChannelSpinnerAdapter get() {
    return provideCompose(module, contextProvider.get());
  }
}
