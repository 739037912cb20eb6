/*
 * Hands Dagger the Converter<String, Void> that WebViewStarterModule.provideWebViewStarter
 * returns, calling the module again on every get.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoidCallbackFactory implements Factory<Converter<String, Void>> {
  private final WebViewStarterModule module;

  public VoidCallbackFactory(WebViewStarterModule module) {
    this.module = module;
  }

  @Override
  public Converter<String, Void> get() {
    return proxyProvideStringCallback(module);
  }

  public static VoidCallbackFactory create(WebViewStarterModule module) {
    return new VoidCallbackFactory(module);
  }

  public static Converter<String, Void> proxyProvideStringCallback(WebViewStarterModule instance) {
    // A null from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(instance.provideWebViewStarter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
