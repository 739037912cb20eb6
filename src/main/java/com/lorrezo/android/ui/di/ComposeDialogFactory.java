/*
 * Supplies a BottomSheetDialog built by ComposeModule4.provideScheduleDialog from a
 * ScheduleOptionsAdapter, a type that ComposeViewFactory also supplies from the same module. Each
 * get() fetches the adapter first, then asks the module for the dialog and rejects a null result.
 */
package com.lorrezo.android.ui.di;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.ui.compose.ScheduleOptionsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComposeDialogFactory implements Factory<BottomSheetDialog> {
  private final ComposeModule4 module;

  private final Provider<ScheduleOptionsAdapter> scheduleOptionsAdapterProvider;

  public ComposeDialogFactory(ComposeModule4 module, Provider<ScheduleOptionsAdapter> scheduleOptionsAdapterProvider) {
    this.module = module;
    this.scheduleOptionsAdapterProvider = scheduleOptionsAdapterProvider;
  }

  @Override
  public BottomSheetDialog get() {
    // The adapter is resolved before the module call, so it already exists when the dialog is
    // built around it.
    return provideDialog(module, scheduleOptionsAdapterProvider.get());
  }

  public static ComposeDialogFactory create(ComposeModule4 module, Provider<ScheduleOptionsAdapter> scheduleOptionsAdapterProvider) {
    return new ComposeDialogFactory(module, scheduleOptionsAdapterProvider);
  }

  public static BottomSheetDialog provideDialog(ComposeModule4 instance, ScheduleOptionsAdapter scheduleOptionsAdapter) {
    return Preconditions.checkNotNull(instance.provideScheduleDialog(scheduleOptionsAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
