/*
 * Supplies a LinearLayoutManager by handing the provided Context to
 * InboxModule.provideLayoutManager. A null result is rejected.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final InboxModule module;

  private final Provider<Context> contextProvider;

  public LinearLayoutManagerFactory(InboxModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LinearLayoutManager get() {
    // The Context is resolved on each call, so each call asks the module again.
    return provideLinearLayoutManager(module, contextProvider.get());
  }

  public static LinearLayoutManagerFactory create(InboxModule module, Provider<Context> contextProvider) {
    // Builds the same factory as the constructor.
    return new LinearLayoutManagerFactory(module, contextProvider);
  }

  public static LinearLayoutManager provideLinearLayoutManager(InboxModule instance, Context context) {
    // Despite the method's name, the call goes to provideLayoutManager. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideLayoutManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
