/*
 * Supplies a BottomSheetDialog from InboxActionModule.provideRetweetBottomDialog, given a
 * RetweetTypeAdapter fetched from its provider. The static provideDialog performs the module call
 * and the null check, so get() only resolves the adapter and forwards it.
 */
package com.lorrezo.android.ui.di;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.ui.inbox.RetweetTypeAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxBottomSheetFactory implements Factory<BottomSheetDialog> {
  private final InboxActionModule module;

  private final Provider<RetweetTypeAdapter> retweetTypeAdapterProvider;

  public InboxBottomSheetFactory(InboxActionModule module, Provider<RetweetTypeAdapter> retweetTypeAdapterProvider) {
    this.module = module;
    this.retweetTypeAdapterProvider = retweetTypeAdapterProvider;
  }

  @Override
  public BottomSheetDialog get() {
    // Nothing is cached here, so every get() asks retweetTypeAdapterProvider again and builds a new dialog.
    return provideDialog(module, retweetTypeAdapterProvider.get());
  }

  /**
   * Stores the module and the provider; nothing is built until get() runs.
   */
  public static InboxBottomSheetFactory create(InboxActionModule module, Provider<RetweetTypeAdapter> retweetTypeAdapterProvider) {
    return new InboxBottomSheetFactory(module, retweetTypeAdapterProvider);
  }

  public static BottomSheetDialog provideDialog(InboxActionModule instance, RetweetTypeAdapter retweetTypeAdapter) {
    // A null dialog from the module becomes a NullPointerException here, so the injected dialog is
    // never null.
    return Preconditions.checkNotNull(instance.provideRetweetBottomDialog(retweetTypeAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
