/*
 * Fills four fields of an ApprovalsListActivity from providers. injectMembers assigns the fields
 * directly and does not go through the static setters, so a change to a field's name or type must
 * be made in both places. Each provider's get() is called once per injection. Each static method
 * writes the one field named in its annotation from a value the caller already holds.
 */
package com.lorrezo.android.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.api.MessageApi;
import app.dao.ApprovalDao;
import app.ui.presenter.ApprovalsView;
import app.network.RequestTagRegistry;

public final class ApprovalsListActivityInjector implements MembersInjector<ApprovalsListActivity> {
  private final Provider<MessageApi> approvalsManagerProvider;
  private final Provider<RequestTagRegistry> activeRequestMapProvider;
  private final Provider<ApprovalsView> presenterProvider;
  private final Provider<ApprovalDao> approvalDaoProvider;

  /**
   * Each provider is stored unchanged. The parameter names differ from the fields they fill:
   * approvalsManagerProvider fills fetchController, activeRequestMapProvider fills statusFilter,
   * presenterProvider fills presenter, and approvalDaoProvider fills approvalService.
   */
  public ApprovalsListActivityInjector(
      Provider<MessageApi> approvalsManagerProvider, 
      Provider<RequestTagRegistry> activeRequestMapProvider, 
      Provider<ApprovalsView> presenterProvider, 
      Provider<ApprovalDao> approvalDaoProvider) {  
    this.approvalsManagerProvider = approvalsManagerProvider;
    this.activeRequestMapProvider = activeRequestMapProvider;
    this.presenterProvider = presenterProvider;
    this.approvalDaoProvider = approvalDaoProvider;
  }

  @Override
  public void injectMembers(ApprovalsListActivity instance) {  
    // The assignment order matches the constructor order: MessageApi, RequestTagRegistry,
    // ApprovalsView, then ApprovalDao.
    instance.fetchController = approvalsManagerProvider.get();
    instance.statusFilter = activeRequestMapProvider.get();
    instance.presenter = presenterProvider.get();
    instance.approvalService = approvalDaoProvider.get();
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ApprovalsListActivity.fetchController")
  public static void injectApprovalsManager(ApprovalsListActivity instance, MessageApi approvalsManager) {
    instance.fetchController = approvalsManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ApprovalsListActivity.statusFilter")
  public static void injectActiveRequestMap(ApprovalsListActivity instance, RequestTagRegistry activeRequestMap) {
    instance.statusFilter = activeRequestMap;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ApprovalsListActivity.presenter")
  public static void injectPresenter(ApprovalsListActivity instance, ApprovalsView presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ApprovalsListActivity.approvalService")
  public static void injectApprovalDao(ApprovalsListActivity instance, ApprovalDao approvalDao) {
    instance.approvalService = approvalDao;
  }
}
