/*
 * Supplies a ComposeMessageLauncher from ComposeModule3.provideComposeModel, which takes no
 * arguments; get() forwards to the static provideComposeView so both paths share the null check.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.compose.ComposeMessageLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComposeViewFactory3 implements Factory<ComposeMessageLauncher> {
  private final ComposeModule3 module;

  public ComposeViewFactory3(ComposeModule3 module) {
    this.module = module;
  }

  public static ComposeViewFactory3 create(ComposeModule3 module) {
    return new ComposeViewFactory3(module);
  }

  public static ComposeMessageLauncher provideComposeView(ComposeModule3 instance) {
    return Preconditions.checkNotNull(instance.provideComposeModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ComposeMessageLauncher get() {
    // The module is asked anew each time, so whether instances are shared depends on the module's
    // own code.
    return provideComposeView(module);
  }
}
