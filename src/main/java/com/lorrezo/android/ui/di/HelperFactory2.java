/*
 * Supplies a ToastMessenger. get() takes a Context from its provider and passes it to
 * UiModule.provideContextHolder, and the static proxy throws NullPointerException if that returns
 * null.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.ToastMessenger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelperFactory2 implements Factory<ToastMessenger> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  public HelperFactory2(UiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ToastMessenger get() {
    // The Context is fetched on every call, so each messenger is built with whatever Context the
    // provider yields at that moment.
    return proxyProvideContextHelper(module, contextProvider.get());
  }

  public static HelperFactory2 create(UiModule module, Provider<Context> contextProvider) {
    return new HelperFactory2(module, contextProvider);
  }

  public static ToastMessenger proxyProvideContextHelper(UiModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideContextHolder(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
