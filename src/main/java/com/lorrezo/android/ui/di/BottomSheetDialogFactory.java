/*
 * Supplies a BottomSheetDialog through AssignItemModule.provideTeamsBottomDialog, given one
 * ComposeDialogs provider. Each get() resolves that provider and rejects a null dialog.
 */
package com.lorrezo.android.ui.di;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dialogs.ComposeDialogs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BottomSheetDialogFactory implements Factory<BottomSheetDialog> {
  private final AssignItemModule module;

  private final Provider<ComposeDialogs> composeDialogsProvider;

  public BottomSheetDialogFactory(AssignItemModule module, Provider<ComposeDialogs> composeDialogsProvider) {
    this.module = module;
    this.composeDialogsProvider = composeDialogsProvider;
  }

  @Override
  public BottomSheetDialog get() {
    // Each call resolves ComposeDialogs again and asks the module for a dialog again.
    return provideBottomSheetDialog(module, composeDialogsProvider.get());
  }

  public static BottomSheetDialogFactory create(AssignItemModule module, Provider<ComposeDialogs> composeDialogsProvider) {
    return new BottomSheetDialogFactory(module, composeDialogsProvider);
  }

  /** Proxies {@link AssignItemModule#provideTeamsBottomDialog(dialogs.ComposeDialogs)}. */
  public static BottomSheetDialog provideBottomSheetDialog(AssignItemModule instance, ComposeDialogs composeDialogs) {
    // If provideTeamsBottomDialog returns null, this throws a NullPointerException instead of
    // passing the null on.
    return Preconditions.checkNotNull(
        instance.provideTeamsBottomDialog(composeDialogs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
