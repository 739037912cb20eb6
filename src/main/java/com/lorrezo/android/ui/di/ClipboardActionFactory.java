/*
 * Wraps ShareModule.provideClipboardCallback as a dependency-injection factory for a Converter
 * that takes a TitledResult. The constructor and create store the module and the ClipboardManager
 * provider, and get() resolves the manager and delegates to proxyProvideClipboardAction.
 */
package com.lorrezo.android.ui.di;

import android.content.ClipboardManager;

import app.api.Converter;

import com.lorrezo.android.ui.util.TitledResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for ShareModule's clipboard Converter<TitledResult, Void>. The ClipboardManager comes
 * from its provider on every get(), and UiModule scopes that provider as a singleton.
 */
public final class ClipboardActionFactory implements Factory<Converter<TitledResult, Void>> {
  private final ShareModule module;
  private final Provider<ClipboardManager> clipboardProvider;

  public ClipboardActionFactory(ShareModule module,
      Provider<ClipboardManager> clipboardProvider) {
    this.module = module;
    this.clipboardProvider = clipboardProvider;
  }

  @Override public Converter<TitledResult, Void> get() {
    return proxyProvideClipboardAction(module, clipboardProvider.get());
  }

  public static ClipboardActionFactory create(ShareModule module,
      Provider<ClipboardManager> clipboardProvider) {
    return new ClipboardActionFactory(module, clipboardProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNull, so a null converter from
   * provideClipboardCallback becomes a NullPointerException with the message below rather than
   * reaching the injection site.
   */
  public static Converter<TitledResult, Void> proxyProvideClipboardAction(
      ShareModule instance, ClipboardManager clipboard) {
    return Preconditions.checkNotNull(instance.provideClipboardCallback(clipboard), "Cannot return null from a non-@Nullable @Provides method");
  }
}
