/*
 * Supplies a PermissionRequester from UiModule.provideNotificationHelper, given a DialogFactory2
 * and a PermissionHelper. get() resolves both providers on every call and forwards to the static
 * providePresenter, which throws a NullPointerException with a fixed message if the module returns
 * null.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.PermissionHelper;
import com.lorrezo.android.ui.util.PermissionRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<PermissionRequester> {
  private final UiModule module;

  private final Provider<DialogFactory2> dialogFactoryProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  /**
   * The constructor, create() and providePresenter all take the DialogFactory2 before the
   * PermissionHelper, matching the field order and the module call.
   */
  public PresenterFactory(
      UiModule module, Provider<DialogFactory2> dialogFactoryProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    this.module = module;
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  public static PresenterFactory create(
      UiModule module, Provider<DialogFactory2> dialogFactoryProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    return new PresenterFactory(module, dialogFactoryProvider, permissionHelperProvider);
  }

  public static PermissionRequester providePresenter(
      UiModule instance, DialogFactory2 dialogFactory, PermissionHelper permissionHelper) {
    return Preconditions.checkNotNull(instance.provideNotificationHelper(dialogFactory, permissionHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PermissionRequester get() {
    // The DialogFactory2 is resolved first because Java evaluates arguments left to right, so a
    // throwing provider leaves the second one unasked.
    return providePresenter(module, dialogFactoryProvider.get(), permissionHelperProvider.get());
  }
}
