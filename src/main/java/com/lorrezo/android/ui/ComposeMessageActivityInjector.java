/*
 * Dagger members injector for ComposeMessageActivity. It holds four providers, and injectMembers
 * fills the activity's analytics tracker, compose context parcel, compose presenter and publish
 * presenter fields, in that order. Each static inject method is a single field write that can be
 * used alone when only one field needs setting.
 */
package com.lorrezo.android.ui;

import app.ui.presenter.ComposeActivityView;
import app.ui.presenter.VoicesView;

import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import analytics.Analytics;

public final class ComposeMessageActivityInjector implements MembersInjector<ComposeMessageActivity> {
  /**
   * Provider names do not match the activity fields they feed. The InjectedFieldSignature on each
   * inject method names the real target field.
   */
  private final Provider<Analytics> pendoEventsTrackerProvider;
  private final Provider<ComposeMessageContextParcel> composeMessageContextParcelProvider;
  private final Provider<ComposeActivityView> presenterProvider;
  private final Provider<VoicesView> serviceSwitcherPresenterProvider;

  public ComposeMessageActivityInjector(Provider<Analytics> pendoEventsTrackerProvider,
      Provider<ComposeMessageContextParcel> composeMessageContextParcelProvider,
      Provider<ComposeActivityView> presenterProvider,
      Provider<VoicesView> serviceSwitcherPresenterProvider) {
    this.pendoEventsTrackerProvider = pendoEventsTrackerProvider;
    this.composeMessageContextParcelProvider = composeMessageContextParcelProvider;
    this.presenterProvider = presenterProvider;
    this.serviceSwitcherPresenterProvider = serviceSwitcherPresenterProvider;
  }

  @Override
  public void injectMembers(ComposeMessageActivity instance) {
    // Every provider is queried on each call, so injecting the same activity twice replaces all
    // four fields with whatever the providers return at that moment.
    injectPendoEventsTracker(instance, pendoEventsTrackerProvider.get());
    injectComposeMessageContextParcel(instance, composeMessageContextParcelProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectServiceSwitcherPresenter(instance, serviceSwitcherPresenterProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ComposeMessageActivity.analyticsTracker")
  public static void injectPendoEventsTracker(ComposeMessageActivity instance, Analytics pendoEventsTracker) {
    instance.analyticsTracker = pendoEventsTracker;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ComposeMessageActivity.contextParcel")
  public static void injectComposeMessageContextParcel(ComposeMessageActivity instance,
      ComposeMessageContextParcel composeMessageContextParcel) {
    // The parcel object is stored exactly as the provider returns it, with no check.
    instance.contextParcel = composeMessageContextParcel;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ComposeMessageActivity.composePresenter")
  public static void injectPresenter(ComposeMessageActivity instance,
      ComposeActivityView presenter) {
    // The ComposeActivityView value goes into composePresenter.
    instance.composePresenter = presenter;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ComposeMessageActivity.publishPresenter")
  public static void injectServiceSwitcherPresenter(ComposeMessageActivity instance,
      VoicesView serviceSwitcherPresenter) {
    // The VoicesView supplied as the service-switcher presenter lands in publishPresenter.
    instance.publishPresenter = serviceSwitcherPresenter;
  }
}
