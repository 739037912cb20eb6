/*
 * Dagger factory for the DebugLogger: get() fetches a Context from contextProvider and passes it
 * with the module to AppModule.providePrefs, then rejects a null result.
 */
package com.lorrezo.android.prefs.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import logging.DebugLogger;

public final class PrefsFactory implements Factory<DebugLogger> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public PrefsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugLogger get() {
    // contextProvider.get() runs on every call even though the module builds the logger from its
    // enabled flag alone.
    return providePrefs(module, contextProvider.get());
  }

  public static PrefsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new PrefsFactory(module, contextProvider);
  }

  public static DebugLogger providePrefs(AppModule instance, Context context) {
    // A null from PrefsStoreFactory.create surfaces here as an immediate failure with this
    // message.
    return Preconditions.checkNotNull(instance.providePrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
