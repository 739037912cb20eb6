/*
 * Dagger factory for the ContentResolver: get() takes a Context from contextProvider and passes it
 * to AppModule.provideContentResolver, then rejects a null result.
 */
package com.lorrezo.android.prefs.di;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public ContentResolverFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    // The Context is requested from contextProvider on every get(), so the resolver comes from
    // whatever Context that provider supplies at call time.
    return provideContentResolver(module, contextProvider.get());
  }

  public static ContentResolverFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ContentResolverFactory(module, contextProvider);
  }

  public static ContentResolver provideContentResolver(AppModule instance, Context context) {
    // A null resolver from the module throws here instead of being injected.
    return Preconditions.checkNotNull(instance.provideContentResolver(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
