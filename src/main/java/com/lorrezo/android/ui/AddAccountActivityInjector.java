/*
 * Fills three fields of an AddAccountActivity from providers. injectMembers calls get() on each
 * provider once per call and passes each value to a static setter, which can also be called
 * directly with a ready value. The setter names do not match the fields they write, so go by the
 * annotation and body: injectPresenter writes viewController, injectServiceSwitcherPresenter
 * writes presenter, and injectParcelerManager writes messageMapper.
 */
package com.lorrezo.android.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import mapper.ComposeMessageContextMapper;
import app.ui.presenter.AccountDropdownPresenter;
import app.ui.presenter.PublishView;

public final class AddAccountActivityInjector implements MembersInjector<AddAccountActivity> {
  @Override
  public void injectMembers(AddAccountActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectServiceSwitcherPresenter(instance, serviceSwitcherPresenterProvider.get());
    injectParcelerManager(instance, parcelerManagerProvider.get());
  }

  /**
   * arg0 feeds presenterProvider (AccountDropdownPresenter, ends up in viewController), arg1 feeds
   * serviceSwitcherPresenterProvider (PublishView, ends up in presenter), and arg2 feeds
   * parcelerManagerProvider (ComposeMessageContextMapper, ends up in messageMapper).
   */
  public AddAccountActivityInjector(
      Provider<AccountDropdownPresenter> arg0, Provider<PublishView> arg1, Provider<ComposeMessageContextMapper> arg2) {  
    this.presenterProvider = arg0;
    this.serviceSwitcherPresenterProvider = arg1;
    this.parcelerManagerProvider = arg2;
  }

  private final Provider<AccountDropdownPresenter> presenterProvider;
  private final Provider<PublishView> serviceSwitcherPresenterProvider;
  private final Provider<ComposeMessageContextMapper> parcelerManagerProvider;

  @InjectedFieldSignature("com.lorrezo.android.ui.AddAccountActivity.messageMapper")
  public static void injectParcelerManager(AddAccountActivity instance, ComposeMessageContextMapper parcelerManager) {
    instance.messageMapper = parcelerManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.AddAccountActivity.viewController")
  public static void injectPresenter(AddAccountActivity instance, AccountDropdownPresenter presenter) {
    instance.viewController = presenter;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.AddAccountActivity.presenter")
  public static void injectServiceSwitcherPresenter(AddAccountActivity instance, PublishView serviceSwitcherPresenter) {
    instance.presenter = serviceSwitcherPresenter;
  }
}
