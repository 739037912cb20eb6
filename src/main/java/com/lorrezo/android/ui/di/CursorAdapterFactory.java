/*
 * Supplies a CursorAdapter by giving SearchModule.provideSuggestionAdapter a View.OnClickListener
 * taken from listenerProvider. get() fetches the listener and forwards to the static
 * provideCursorAdapter, which throws a NullPointerException if the module returns null.
 */
package com.lorrezo.android.ui.di;

import android.view.View;

import androidx.cursoradapter.widget.CursorAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CursorAdapterFactory implements Factory<CursorAdapter> {
  private final SearchModule module;

  private final Provider<View.OnClickListener> listenerProvider;

  public CursorAdapterFactory(
      SearchModule module,
      Provider<View.OnClickListener> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  public static CursorAdapterFactory create(
      SearchModule module,
      Provider<View.OnClickListener> listenerProvider) {
    return new CursorAdapterFactory(module, listenerProvider);
  }

  public static CursorAdapter provideCursorAdapter(SearchModule instance,
      View.OnClickListener listener) {
    return Preconditions.checkNotNull(instance.provideSuggestionAdapter(listener),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CursorAdapter get() {
    // The listener is resolved per call, so each adapter gets whatever instance the listener
    // binding yields at that moment, not one held here.
    return provideCursorAdapter(module, listenerProvider.get());
  }
}
