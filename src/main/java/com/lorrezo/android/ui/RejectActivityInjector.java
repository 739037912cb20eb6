/*
 * Gives a RejectActivity its dialog helper and string formatter. injectMembers takes one value
 * from each of the two providers and writes dialogHelper, then resourceFormatter. The static
 * setters write the same fields one at a time.
 */
package com.lorrezo.android.ui;

import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.StringResources;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RejectActivityInjector implements MembersInjector<RejectActivity> {
  private final Provider<DialogFactory2> dialogUtilsProvider;
  private final Provider<StringResources> stringResourcesProvider;

  public RejectActivityInjector(
      Provider<DialogFactory2> dialogUtilsProvider, 
      Provider<StringResources> stringResourcesProvider) {  
    this.dialogUtilsProvider = dialogUtilsProvider;
    this.stringResourcesProvider = stringResourcesProvider;
  }

  @Override
  public void injectMembers(RejectActivity instance) {  
    instance.dialogHelper = dialogUtilsProvider.get();
    instance.resourceFormatter = stringResourcesProvider.get();
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.RejectActivity.dialogHelper")
  public static void injectDialogUtils(RejectActivity instance, DialogFactory2 dialogUtils) {
    instance.dialogHelper = dialogUtils;
  }

  /**
   * Despite its parameter name, this method receives a StringResources value, not a provider, and
   * stores it in resourceFormatter.
   */
  @InjectedFieldSignature("com.lorrezo.android.ui.RejectActivity.resourceFormatter")
  public static void injectStringResourcesProvider(RejectActivity instance,
      StringResources stringResourcesProvider) {
    instance.resourceFormatter = stringResourcesProvider;
  }
}
