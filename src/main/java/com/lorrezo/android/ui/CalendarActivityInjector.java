/*
 * Dagger members injector for CalendarActivity. It keeps one provider per injected field, and
 * injectMembers pulls a value from each provider and writes it straight into the activity's
 * fields. The static inject methods each do a single assignment and can also be called on their
 * own.
 */
package com.lorrezo.android.ui;

import app.api.StreamRepository;
import app.ui.presenter.TabsView;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CalendarActivityInjector implements MembersInjector<CalendarActivity> {
  private final Provider<TabsView> navigationDrawerPresenterProvider;
  private final Provider<StreamRepository> socialInboxManagerProvider;

  public CalendarActivityInjector(Provider<TabsView> navigationDrawerPresenterProvider,
      Provider<StreamRepository> socialInboxManagerProvider) {
    this.navigationDrawerPresenterProvider = navigationDrawerPresenterProvider;
    this.socialInboxManagerProvider = socialInboxManagerProvider;
  }

  @Override
  public void injectMembers(CalendarActivity instance) {
    // The drawer presenter is set first, then calendarCache. Each get() asks the provider again,
    // so whether instances are shared depends on how the bindings are scoped.
    injectNavigationDrawerPresenter(instance, navigationDrawerPresenterProvider.get());
    injectSocialInboxManager(instance, socialInboxManagerProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.CalendarActivity.drawerPresenter")
  public static void injectNavigationDrawerPresenter(CalendarActivity instance,
      TabsView navigationDrawerPresenter) {
    // Plain field write with no null check, so a null from the provider is stored as is. The field
    // must be visible to this package.
    instance.drawerPresenter = navigationDrawerPresenter;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.CalendarActivity.calendarCache")
  public static void injectSocialInboxManager(CalendarActivity instance,
      StreamRepository socialInboxManager) {
    // The StreamRepository passed in as socialInboxManager ends up in the activity's calendarCache
    // field.
    instance.calendarCache = socialInboxManager;
  }
}
