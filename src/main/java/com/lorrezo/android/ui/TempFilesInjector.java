/*
 * Dagger members injector for TempFiles. injectMembers takes a PermissionRequester from its
 * provider and assigns it to the permissionsUtil field.
 */
package com.lorrezo.android.ui;

import com.lorrezo.android.ui.util.PermissionRequester;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TempFilesInjector implements MembersInjector<TempFiles> {
  private final Provider<PermissionRequester> permissionsUtilProvider;

  public TempFilesInjector(Provider<PermissionRequester> permissionsUtilProvider) {
    this.permissionsUtilProvider = permissionsUtilProvider;
  }

  @Override
  public void injectMembers(TempFiles instance) {
    // The provider is asked once per injection.
    injectPermissionsUtil(instance, permissionsUtilProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.TempFiles.permissionsUtil")
  public static void injectPermissionsUtil(TempFiles instance, PermissionRequester permissionsUtil) {
    // Plain field write with no null check.
    instance.permissionsUtil = permissionsUtil;
  }
}
