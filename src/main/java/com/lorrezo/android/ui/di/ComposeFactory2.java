/*
 * Dagger factory for the social account dropdown adapter. get() resolves a Context and a
 * ComposeMessageLauncher, passes them to ComposeModule3.provideQuickpostAdapter and rejects a null
 * result with NullPointerException.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.lorrezo.android.ui.compose.ComposeMessageLauncher;
import com.lorrezo.android.ui.compose.SocialAccountDropdownAdapter;

public final class ComposeFactory2 implements Factory<SocialAccountDropdownAdapter> {
  private final ComposeModule3 module;

  private final Provider<Context> contextProvider;

  private final Provider<ComposeMessageLauncher> composerProvider;

  public ComposeFactory2(ComposeModule3 module, Provider<Context> contextProvider, Provider<ComposeMessageLauncher> composerProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.composerProvider = composerProvider;
  }

  @Override
  public SocialAccountDropdownAdapter get() {  
    // Both providers are resolved on each call, so every get() runs the module method again.
    return provideQuickpostAdapter(module, contextProvider.get(), composerProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get().
   */
  public static ComposeFactory2 create(ComposeModule3 module, Provider<Context> contextProvider, Provider<ComposeMessageLauncher> composerProvider) {  
    return new ComposeFactory2(module, contextProvider, composerProvider);
  }

  /**
   * Usable without a factory instance when the context and launcher are already at hand.
   */
  public static SocialAccountDropdownAdapter provideQuickpostAdapter(ComposeModule3 instance, Context context, ComposeMessageLauncher composer) {
    return Preconditions.checkNotNull(instance.provideQuickpostAdapter(context, composer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
