/*
 * Dagger members injector for ConfirmationActivity. Five providers supply the analytics tracker,
 * the compose-context mapper, screen and image helpers, and the confirmation presenter.
 * injectMembers writes them into the activity's package-visible fields in that order. The static
 * inject methods each perform one assignment without null checks.
 */
package com.lorrezo.android.ui;

import app.ui.presenter.ComposeMessageContract;

import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.ScreenHelper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import mapper.ComposeMessageContextMapper;

import analytics.Analytics;

public final class ConfirmationActivityInjector implements MembersInjector<ConfirmationActivity> {
  private final Provider<Analytics> pendoEventsTrackerProvider;
  /**
   * Supplies the ComposeMessageContextMapper that is stored in the activity's parcelWrapper field.
   */
  private final Provider<ComposeMessageContextMapper> parcelerManagerProvider;
  private final Provider<ScreenHelper> dimenUtilsProvider;
  private final Provider<ImageHelper> bitmapUtilsProvider;
  private final Provider<ComposeMessageContract> confirmationPresenterProvider;

  public ConfirmationActivityInjector(Provider<Analytics> pendoEventsTrackerProvider,
      Provider<ComposeMessageContextMapper> parcelerManagerProvider,
      Provider<ScreenHelper> dimenUtilsProvider,
      Provider<ImageHelper> bitmapUtilsProvider,
      Provider<ComposeMessageContract> confirmationPresenterProvider) {
    this.pendoEventsTrackerProvider = pendoEventsTrackerProvider;
    this.parcelerManagerProvider = parcelerManagerProvider;
    this.dimenUtilsProvider = dimenUtilsProvider;
    this.bitmapUtilsProvider = bitmapUtilsProvider;
    this.confirmationPresenterProvider = confirmationPresenterProvider;
  }

  @Override
  public void injectMembers(ConfirmationActivity instance) {
    // The assignments do not depend on each other. Their order matters only if a provider's get()
    // has side effects.
    injectPendoEventsTracker(instance, pendoEventsTrackerProvider.get());
    injectParcelerManager(instance, parcelerManagerProvider.get());
    injectDimenUtils(instance, dimenUtilsProvider.get());
    injectBitmapUtils(instance, bitmapUtilsProvider.get());
    injectConfirmationPresenter(instance, confirmationPresenterProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ConfirmationActivity.analyticsTracker")
  public static void injectPendoEventsTracker(ConfirmationActivity instance,
      Analytics pendoEventsTracker) {
    // Stores the Analytics instance in analyticsTracker.
    instance.analyticsTracker = pendoEventsTracker;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ConfirmationActivity.parcelWrapper")
  public static void injectParcelerManager(ConfirmationActivity instance,
      ComposeMessageContextMapper parcelerManager) {
    // The mapper is kept under the field name parcelWrapper.
    instance.parcelWrapper = parcelerManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ConfirmationActivity.dimenUtils")
  public static void injectDimenUtils(ConfirmationActivity instance, ScreenHelper dimenUtils) {
    // The ScreenHelper is stored as dimenUtils.
    instance.dimenUtils = dimenUtils;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ConfirmationActivity.bitmapUtils")
  public static void injectBitmapUtils(ConfirmationActivity instance, ImageHelper bitmapUtils) {
    // The ImageHelper is stored as bitmapUtils.
    instance.bitmapUtils = bitmapUtils;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ConfirmationActivity.confirmationPresenter")
  public static void injectConfirmationPresenter(ConfirmationActivity instance,
      ComposeMessageContract confirmationPresenter) {
    // The ComposeMessageContract presenter is stored as confirmationPresenter.
    instance.confirmationPresenter = confirmationPresenter;
  }
}
