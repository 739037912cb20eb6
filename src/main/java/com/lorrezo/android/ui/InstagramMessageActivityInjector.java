/*
 * Dagger members injector for InstagramMessageActivity. Four providers supply a MediaHelper and
 * three Converter callbacks, and injectMembers assigns them to the activity's fields in
 * declaration order. Two of the callbacks share the type Converter<ExpandedMessage, Void>, so
 * @Named qualifiers tell them apart.
 */
package com.lorrezo.android.ui;

import app.api.Converter;

import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.util.TitledResult;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class InstagramMessageActivityInjector implements MembersInjector<InstagramMessageActivity> {
  private final Provider<MediaHelper> commonUtilProvider;
  private final Provider<Converter<TitledResult, Void>> resSavedCallbackProvider;
  /**
   * This provider has the same type as the next one. The constructor argument order therefore
   * decides which binding lands in which field: swapping the two arguments would cross the
   * sendToInstagram and showDialog handlers.
   */
  private final Provider<Converter<ExpandedMessage, Void>> sendToInstagramCallbackProvider;
  private final Provider<Converter<ExpandedMessage, Void>> showDialogCallbackProvider;

  public InstagramMessageActivityInjector(Provider<MediaHelper> commonUtilProvider,
      Provider<Converter<TitledResult, Void>> resSavedCallbackProvider,
      Provider<Converter<ExpandedMessage, Void>> sendToInstagramCallbackProvider,
      Provider<Converter<ExpandedMessage, Void>> showDialogCallbackProvider) {
    this.commonUtilProvider = commonUtilProvider;
    this.resSavedCallbackProvider = resSavedCallbackProvider;
    this.sendToInstagramCallbackProvider = sendToInstagramCallbackProvider;
    this.showDialogCallbackProvider = showDialogCallbackProvider;
  }

  @Override
  public void injectMembers(InstagramMessageActivity instance) {
    // The MediaHelper is injected first, then the three callbacks.
    injectCommonUtil(instance, commonUtilProvider.get());
    injectResSavedCallback(instance, resSavedCallbackProvider.get());
    injectSendToInstagramCallback(instance, sendToInstagramCallbackProvider.get());
    injectShowDialogCallback(instance, showDialogCallbackProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.InstagramMessageActivity.instagramChecker")
  public static void injectCommonUtil(InstagramMessageActivity instance,
      MediaHelper commonUtil) {
    // The MediaHelper is stored in instagramChecker.
    instance.instagramChecker = commonUtil;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.InstagramMessageActivity.resSavedHandler")
  public static void injectResSavedCallback(InstagramMessageActivity instance,
      Converter<TitledResult, Void> resSavedCallback) {
    // A callback that takes a TitledResult and returns Void, stored in resSavedHandler.
    instance.resSavedHandler = resSavedCallback;
  }

  /**
   * The "sendToInstagram" qualifier selects this binding over the "showDialog" binding of the same
   * type.
   */
  @Named("sendToInstagram")
  @InjectedFieldSignature("com.lorrezo.android.ui.InstagramMessageActivity.sendToInstagramHandler")
  public static void injectSendToInstagramCallback(InstagramMessageActivity instance,
      Converter<ExpandedMessage, Void> sendToInstagramCallback) {
    instance.sendToInstagramHandler = sendToInstagramCallback;
  }

  /**
   * The "showDialog" qualifier selects the second ExpandedMessage callback, which is stored in
   * showDialogHandler.
   */
  @Named("showDialog")
  @InjectedFieldSignature("com.lorrezo.android.ui.InstagramMessageActivity.showDialogHandler")
  public static void injectShowDialogCallback(InstagramMessageActivity instance,
      Converter<ExpandedMessage, Void> showDialogCallback) {
    instance.showDialogHandler = showDialogCallback;
  }
}
