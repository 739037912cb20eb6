/*
 * Dagger members injector for MultichannelTargetsActivity. injectMembers fetches an
 * ExpandedMessageDao and an AccountListAdapter and assigns them to messageStore and
 * targetsAdapter, in that order. The static methods each set one field without checks.
 */
package com.lorrezo.android.ui;

import app.accounts.AccountListAdapter;
import app.dao.ExpandedMessageDao;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MultichannelTargetsActivityInjector implements MembersInjector<MultichannelTargetsActivity> {
  private final Provider<ExpandedMessageDao> expandedMessageDaoProvider;
  private final Provider<AccountListAdapter> targetsListAdapterProvider;

  public MultichannelTargetsActivityInjector(Provider<ExpandedMessageDao> expandedMessageDaoProvider,
      Provider<AccountListAdapter> targetsListAdapterProvider) {
    this.expandedMessageDaoProvider = expandedMessageDaoProvider;
    this.targetsListAdapterProvider = targetsListAdapterProvider;
  }

  @Override
  public void injectMembers(MultichannelTargetsActivity instance) {
    // Each provider is asked once; re-injecting replaces both fields.
    injectExpandedMessageDao(instance, expandedMessageDaoProvider.get());
    injectTargetsListAdapter(instance, targetsListAdapterProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.MultichannelTargetsActivity.messageStore")
  public static void injectExpandedMessageDao(MultichannelTargetsActivity instance,
      ExpandedMessageDao expandedMessageDao) {
    // The DAO goes into messageStore.
    instance.messageStore = expandedMessageDao;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.MultichannelTargetsActivity.targetsAdapter")
  public static void injectTargetsListAdapter(MultichannelTargetsActivity instance,
      AccountListAdapter targetsListAdapter) {
    // The AccountListAdapter is stored under targetsAdapter.
    instance.targetsAdapter = targetsListAdapter;
  }
}
