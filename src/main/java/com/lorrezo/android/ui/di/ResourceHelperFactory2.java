/*
 * Dagger factory that resolves a Context and passes it to UiModule.providePreferences to obtain
 * StringResources, throwing NullPointerException if the module returns null.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import com.lorrezo.android.ui.util.StringResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceHelperFactory2 implements Factory<StringResources> {
  private final UiModule module;

  private final Provider<Context> contextProvider;

  public ResourceHelperFactory2(UiModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StringResources get() {  
    // The Context is resolved on every call, so the module method runs on every get().
    return providePreferences(module, contextProvider.get());
  }

  public static ResourceHelperFactory2 create(UiModule module, Provider<Context> contextProvider) {  
    return new ResourceHelperFactory2(module, contextProvider);
  }

  /**
   * Static path for callers that already hold the Context; the null check still applies.
   */
  public static StringResources providePreferences(UiModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
