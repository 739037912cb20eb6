/*
 * Dagger members injector for MultichannelAccountsActivity. injectMembers fetches an
 * ExpandedMessageDao and an AccountAdapter from its providers and assigns them to messageStore and
 * accountsAdapter, in that order. Each static method performs one field write and can be used
 * alone.
 */
package com.lorrezo.android.ui;

import app.accounts.AccountAdapter;
import app.dao.ExpandedMessageDao;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MultichannelAccountsActivityInjector implements MembersInjector<MultichannelAccountsActivity> {
  private final Provider<ExpandedMessageDao> expandedMessageDaoProvider;
  private final Provider<AccountAdapter> multichannelAccountsAdapterProvider;

  public MultichannelAccountsActivityInjector(Provider<ExpandedMessageDao> expandedMessageDaoProvider,
      Provider<AccountAdapter> multichannelAccountsAdapterProvider) {
    this.expandedMessageDaoProvider = expandedMessageDaoProvider;
    this.multichannelAccountsAdapterProvider = multichannelAccountsAdapterProvider;
  }

  @Override
  public void injectMembers(MultichannelAccountsActivity instance) {
    // The DAO is set before the adapter, and each provider is queried once per call.
    injectExpandedMessageDao(instance, expandedMessageDaoProvider.get());
    injectMultichannelAccountsAdapter(instance, multichannelAccountsAdapterProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.MultichannelAccountsActivity.messageStore")
  public static void injectExpandedMessageDao(MultichannelAccountsActivity instance,
      ExpandedMessageDao expandedMessageDao) {
    // The field is written directly, with no null check or copy.
    instance.messageStore = expandedMessageDao;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.MultichannelAccountsActivity.accountsAdapter")
  public static void injectMultichannelAccountsAdapter(MultichannelAccountsActivity instance,
      AccountAdapter multichannelAccountsAdapter) {
    // The AccountAdapter is stored as accountsAdapter.
    instance.accountsAdapter = multichannelAccountsAdapter;
  }
}
