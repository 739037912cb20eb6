/*
 * Supplies a ClipboardManager by handing the provided Context to UiModule.provideClipboardManager.
 * A null result is rejected.
 */
package com.lorrezo.android.ui.di;

import android.content.ClipboardManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClipboardManagerFactory implements Factory<ClipboardManager> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  public ClipboardManagerFactory(UiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClipboardManager get() {
    // The Context is fetched from its provider on every call, not captured at construction.
    return provideClipboardManager(module, contextProvider.get());
  }

  public static ClipboardManagerFactory create(UiModule module, Provider<Context> contextProvider) {
    return new ClipboardManagerFactory(module, contextProvider);
  }

  /** Proxies {@link UiModule#provideClipboardManager(android.content.Context)}. */
  public static ClipboardManager provideClipboardManager(UiModule instance, Context context) {
    // A null from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        instance.provideClipboardManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
