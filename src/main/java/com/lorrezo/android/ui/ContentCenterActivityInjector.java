/*
 * Dagger members injector for ContentCenterActivity with a single dependency. injectMembers
 * fetches a TabsView from its provider and assigns it to the activity's drawerPresenter field.
 */
package com.lorrezo.android.ui;

import app.ui.presenter.TabsView;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ContentCenterActivityInjector implements MembersInjector<ContentCenterActivity> {
  private final Provider<TabsView> navigationDrawerPresenterProvider;

  public ContentCenterActivityInjector(Provider<TabsView> navigationDrawerPresenterProvider) {
    this.navigationDrawerPresenterProvider = navigationDrawerPresenterProvider;
  }

  @Override
  public void injectMembers(ContentCenterActivity instance) {
    // Calls get() once per injection. Whatever the provider returns, including null, is assigned.
    injectNavigationDrawerPresenter(instance, navigationDrawerPresenterProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ContentCenterActivity.drawerPresenter")
  public static void injectNavigationDrawerPresenter(ContentCenterActivity instance,
      TabsView navigationDrawerPresenter) {
    // Direct write to a package-visible field; nothing is validated.
    instance.drawerPresenter = navigationDrawerPresenter;
  }
}
