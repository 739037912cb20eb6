/*
 * Supplies a Converter<Long, Void> made by InboxActionModule.provideRetweetCallback from a
 * RetweetTypeAdapter and a BottomSheetDialog. The same module also offers providers for both input
 * types, through InboxControllerFactory and InboxBottomSheetFactory.
 */
package com.lorrezo.android.ui.di;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.ui.inbox.RetweetTypeAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.api.Converter;

import javax.inject.Provider;

public final class DialogTaskFactory implements Factory<Converter<Long, Void>> {
  private final InboxActionModule module;

  private final Provider<RetweetTypeAdapter> retweetTypeAdapterProvider;

  private final Provider<BottomSheetDialog> dialogProvider;

  public DialogTaskFactory(InboxActionModule module, Provider<RetweetTypeAdapter> retweetTypeAdapterProvider, Provider<BottomSheetDialog> dialogProvider) {
    this.module = module;
    this.retweetTypeAdapterProvider = retweetTypeAdapterProvider;
    this.dialogProvider = dialogProvider;
  }

  @Override
  public Converter<Long, Void> get() {
    // The adapter resolves before the dialog. If the dialog binding also asks for an adapter,
    // whether the two are the same object depends on that binding's scope, not on this factory.
    return provideDialogTask(module, retweetTypeAdapterProvider.get(), dialogProvider.get());
  }

  public static DialogTaskFactory create(InboxActionModule module, Provider<RetweetTypeAdapter> retweetTypeAdapterProvider, Provider<BottomSheetDialog> dialogProvider) {
    return new DialogTaskFactory(module, retweetTypeAdapterProvider, dialogProvider);
  }

  public static Converter<Long, Void> provideDialogTask(InboxActionModule instance, RetweetTypeAdapter retweetTypeAdapter, BottomSheetDialog dialog) {
    // A null converter from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideRetweetCallback(retweetTypeAdapter, dialog), "Cannot return null from a non-@Nullable @Provides method");
  }
}
