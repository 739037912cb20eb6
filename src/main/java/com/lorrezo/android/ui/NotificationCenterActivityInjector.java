/*
 * Dagger members injector for NotificationCenterActivity with one dependency. injectMembers takes
 * a TabsView from its provider and writes it to the notificationCenterController field.
 */
package com.lorrezo.android.ui;

import app.ui.presenter.TabsView;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NotificationCenterActivityInjector implements MembersInjector<NotificationCenterActivity> {
  private final Provider<TabsView> navigationDrawerPresenterProvider;

  public NotificationCenterActivityInjector(Provider<TabsView> navigationDrawerPresenterProvider) {
    this.navigationDrawerPresenterProvider = navigationDrawerPresenterProvider;
  }

  @Override
  public void injectMembers(NotificationCenterActivity instance) {
    // The provider is called again on every injection.
    injectNavigationDrawerPresenter(instance, navigationDrawerPresenterProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.NotificationCenterActivity.notificationCenterController")
  public static void injectNavigationDrawerPresenter(NotificationCenterActivity instance,
      TabsView navigationDrawerPresenter) {
    // The value passed in as navigationDrawerPresenter is stored under
    // notificationCenterController, with no null check.
    instance.notificationCenterController = navigationDrawerPresenter;
  }
}
