/*
 * Dagger members injector for PausePublishingActivity. injectMembers fetches a StreamRepository
 * and a TabsView and assigns them to streamService and pausePublishingController, in that order.
 * Each static method is a single unchecked assignment.
 */
package com.lorrezo.android.ui;

import app.api.StreamRepository;
import app.ui.presenter.TabsView;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PausePublishingActivityInjector implements MembersInjector<PausePublishingActivity> {
  private final Provider<StreamRepository> socialInboxManagerProvider;
  private final Provider<TabsView> navigationDrawerPresenterProvider;

  public PausePublishingActivityInjector(Provider<StreamRepository> socialInboxManagerProvider,
      Provider<TabsView> navigationDrawerPresenterProvider) {
    this.socialInboxManagerProvider = socialInboxManagerProvider;
    this.navigationDrawerPresenterProvider = navigationDrawerPresenterProvider;
  }

  @Override
  public void injectMembers(PausePublishingActivity instance) {
    // The repository is set before the presenter, and each get() runs once per call.
    injectSocialInboxManager(instance, socialInboxManagerProvider.get());
    injectNavigationDrawerPresenter(instance, navigationDrawerPresenterProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.PausePublishingActivity.streamService")
  public static void injectSocialInboxManager(PausePublishingActivity instance,
      StreamRepository socialInboxManager) {
    // The StreamRepository goes into streamService.
    instance.streamService = socialInboxManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.PausePublishingActivity.pausePublishingController")
  public static void injectNavigationDrawerPresenter(PausePublishingActivity instance,
      TabsView navigationDrawerPresenter) {
    // The TabsView passed in as navigationDrawerPresenter is stored in pausePublishingController.
    instance.pausePublishingController = navigationDrawerPresenter;
  }
}
