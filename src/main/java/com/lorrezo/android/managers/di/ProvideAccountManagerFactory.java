/*
 * Builds the MessageApi binding. get() resolves seven dependencies from their providers, including
 * the CompanyCampaignStore made by ServiceModule.provideDataManager, and passes them with the
 * module to the static checked method. That method calls ServiceModule.provideAccountManager,
 * which constructs an ApprovalsManager, and rejects a null result. The factory holds only
 * providers and the module, never a built object, so any reuse of one MessageApi instance has to
 * happen outside this class.
 */
package com.lorrezo.android.managers.di;

import app.api.CompanyCampaignStore;
import app.api.MessageApi;
import app.api.SettingsStore;
import app.dao.ApprovalDao;
import app.dao.CampaignNextActionDao;
import app.dao.ExpandedMessageDao;
import app.network.MessageModerationApi;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAccountManagerFactory implements Factory<MessageApi> {
  /**
   * provideAccountManager is package-private in ServiceModule, so the call on this module compiles
   * only because this class shares the module's package.
   */
  private final ServiceModule module;
  private final Provider<SettingsStore> settingsStoreProvider;
  private final Provider<MessageModerationApi> messageModerationApiProvider;
  private final Provider<CampaignNextActionDao> campaignNextActionDaoProvider;
  private final Provider<ApprovalDao> approvalDaoProvider;
  private final Provider<CompanyCampaignStore> companyCampaignStoreProvider;
  private final Provider<ExpandedMessageDao> expandedMessageDaoProvider;
  private final Provider<Bus> busProvider;

  public ProvideAccountManagerFactory(
      ServiceModule module,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<MessageModerationApi> messageModerationApiProvider,
      Provider<CampaignNextActionDao> campaignNextActionDaoProvider,
      Provider<ApprovalDao> approvalDaoProvider,
      Provider<CompanyCampaignStore> companyCampaignStoreProvider,
      Provider<ExpandedMessageDao> expandedMessageDaoProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.settingsStoreProvider = settingsStoreProvider;
    this.messageModerationApiProvider = messageModerationApiProvider;
    this.campaignNextActionDaoProvider = campaignNextActionDaoProvider;
    this.approvalDaoProvider = approvalDaoProvider;
    this.companyCampaignStoreProvider = companyCampaignStoreProvider;
    this.expandedMessageDaoProvider = expandedMessageDaoProvider;
    this.busProvider = busProvider;
  }

  @Override
  public MessageApi get() {
    // Java evaluates these arguments left to right, so settingsStore is obtained first and bus
    // last; resolving the CompanyCampaignStore in the middle pulls in the whole provideDataManager
    // dependency set.
    return checkedProvideAccountManager(
        module,
        settingsStoreProvider.get(),
        messageModerationApiProvider.get(),
        campaignNextActionDaoProvider.get(),
        approvalDaoProvider.get(),
        companyCampaignStoreProvider.get(),
        expandedMessageDaoProvider.get(),
        busProvider.get());
  }

  /**
   * Static equivalent of the constructor; it stores the providers without calling any of them, so
   * nothing is built until get().
   */
  public static ProvideAccountManagerFactory create(
      ServiceModule module,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<MessageModerationApi> messageModerationApiProvider,
      Provider<CampaignNextActionDao> campaignNextActionDaoProvider,
      Provider<ApprovalDao> approvalDaoProvider,
      Provider<CompanyCampaignStore> companyCampaignStoreProvider,
      Provider<ExpandedMessageDao> expandedMessageDaoProvider,
      Provider<Bus> busProvider) {
    return new ProvideAccountManagerFactory(
        module,
        settingsStoreProvider,
        messageModerationApiProvider,
        campaignNextActionDaoProvider,
        approvalDaoProvider,
        companyCampaignStoreProvider,
        expandedMessageDaoProvider,
        busProvider);
  }

  /**
   * Usable without a provider graph: callers pass already built dependencies plus the module, and
   * the argument list follows provideAccountManager's parameter order one for one.
   */
  public static MessageApi checkedProvideAccountManager(
      ServiceModule module,
      SettingsStore settingsStore,
      MessageModerationApi messageModerationApi,
      CampaignNextActionDao campaignNextActionDao,
      ApprovalDao approvalDao,
      CompanyCampaignStore companyCampaignStore,
      ExpandedMessageDao expandedMessageDao,
      Bus bus) {
    // A null return from the module is reported as a NullPointerException with the message below,
    // so dependents of MessageApi never receive null.
    return Preconditions.checkNotNull(
        module.provideAccountManager(
            settingsStore,
            messageModerationApi,
            campaignNextActionDao,
            approvalDao,
            companyCampaignStore,
            expandedMessageDao,
            bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
