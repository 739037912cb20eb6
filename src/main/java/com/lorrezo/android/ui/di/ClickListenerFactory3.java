/*
 * Supplies the View.OnClickListener type that CursorAdapterFactory consumes, taken from
 * SearchModule.provideSuggestionClickListener with no other dependencies. get() and the static
 * provideClickListener share one path that throws on a null result.
 */
package com.lorrezo.android.ui.di;

import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClickListenerFactory3 implements Factory<View.OnClickListener> {
  private final SearchModule module;

  public ClickListenerFactory3(SearchModule module) {
    this.module = module;
  }

  public static ClickListenerFactory3 create(SearchModule module) {
    return new ClickListenerFactory3(module);
  }

  public static View.OnClickListener provideClickListener(SearchModule instance) {
    return Preconditions.checkNotNull(instance.provideSuggestionClickListener(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public View.OnClickListener get() {
    // The module is asked again on every call, and nothing is kept here.
    return provideClickListener(module);
  }
}
