/*
 * Produces the AccountApi binding: get() resolves ten dependencies and the static checked method
 * hands them to ServiceModule.provideSyncManager. That method builds a SocialPublisher and adds
 * the map from ServiceModule.channelMap, which links each of four social services to the privilege
 * for its channel. A null result becomes a NullPointerException. CompanyCampaignStore is a
 * ServiceModule product too, so building an AccountApi also drives the provideDataManager chain
 * and its session and deep-link dependencies.
 */
package com.lorrezo.android.managers.di;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.SettingsStore;
import app.dao.AccountDao;
import app.dao.AvailableSocialServiceInCampaignDao;
import app.dao.CampaignNextActionDao;
import app.dao.CompanyNextActionDao;
import app.dao.StreamItemNextActionDao;
import app.dao.VoiceDao;
import app.network.PublishingApi;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSyncManagerFactory implements Factory<AccountApi> {
  private final ServiceModule module;
  private final Provider<SettingsStore> settingsStoreProvider;
  private final Provider<PublishingApi> publishingApiProvider;
  /**
   * Resolved through provideDataManager; get() fetches it third, after SettingsStore and
   * PublishingApi, so an exception there stops VoiceDao and every later provider from being
   * called.
   */
  private final Provider<CompanyCampaignStore> companyCampaignStoreProvider;
  private final Provider<VoiceDao> voiceDaoProvider;
  private final Provider<AccountDao> accountDaoProvider;
  private final Provider<CompanyNextActionDao> companyNextActionDaoProvider;
  private final Provider<CampaignNextActionDao> campaignNextActionDaoProvider;
  private final Provider<StreamItemNextActionDao> streamItemNextActionDaoProvider;
  private final Provider<AvailableSocialServiceInCampaignDao> availableSocialServiceInCampaignDaoProvider;
  private final Provider<Bus> busProvider;

  public ProvideSyncManagerFactory(
      ServiceModule module,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<PublishingApi> publishingApiProvider,
      Provider<CompanyCampaignStore> companyCampaignStoreProvider,
      Provider<VoiceDao> voiceDaoProvider,
      Provider<AccountDao> accountDaoProvider,
      Provider<CompanyNextActionDao> companyNextActionDaoProvider,
      Provider<CampaignNextActionDao> campaignNextActionDaoProvider,
      Provider<StreamItemNextActionDao> streamItemNextActionDaoProvider,
      Provider<AvailableSocialServiceInCampaignDao> availableSocialServiceInCampaignDaoProvider,
      Provider<Bus> busProvider) {
    // Stores eleven references and calls nothing; dependency resolution is deferred to get().
    this.module = module;
    this.settingsStoreProvider = settingsStoreProvider;
    this.publishingApiProvider = publishingApiProvider;
    this.companyCampaignStoreProvider = companyCampaignStoreProvider;
    this.voiceDaoProvider = voiceDaoProvider;
    this.accountDaoProvider = accountDaoProvider;
    this.companyNextActionDaoProvider = companyNextActionDaoProvider;
    this.campaignNextActionDaoProvider = campaignNextActionDaoProvider;
    this.streamItemNextActionDaoProvider = streamItemNextActionDaoProvider;
    this.availableSocialServiceInCampaignDaoProvider = availableSocialServiceInCampaignDaoProvider;
    this.busProvider = busProvider;
  }

  @Override
  public AccountApi get() {
    // Evaluated left to right in this list, which is the order provideSyncManager declares, not
    // the order in which SocialPublisher takes them.
    return checkedProvideSyncManager(
        module,
        settingsStoreProvider.get(),
        publishingApiProvider.get(),
        companyCampaignStoreProvider.get(),
        voiceDaoProvider.get(),
        accountDaoProvider.get(),
        companyNextActionDaoProvider.get(),
        campaignNextActionDaoProvider.get(),
        streamItemNextActionDaoProvider.get(),
        availableSocialServiceInCampaignDaoProvider.get(),
        busProvider.get());
  }

  /**
   * Same parameters as the constructor; returns a new factory on each call.
   */
  public static ProvideSyncManagerFactory create(
      ServiceModule module,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<PublishingApi> publishingApiProvider,
      Provider<CompanyCampaignStore> companyCampaignStoreProvider,
      Provider<VoiceDao> voiceDaoProvider,
      Provider<AccountDao> accountDaoProvider,
      Provider<CompanyNextActionDao> companyNextActionDaoProvider,
      Provider<CampaignNextActionDao> campaignNextActionDaoProvider,
      Provider<StreamItemNextActionDao> streamItemNextActionDaoProvider,
      Provider<AvailableSocialServiceInCampaignDao> availableSocialServiceInCampaignDaoProvider,
      Provider<Bus> busProvider) {
    return new ProvideSyncManagerFactory(
        module,
        settingsStoreProvider,
        publishingApiProvider,
        companyCampaignStoreProvider,
        voiceDaoProvider,
        accountDaoProvider,
        companyNextActionDaoProvider,
        campaignNextActionDaoProvider,
        streamItemNextActionDaoProvider,
        availableSocialServiceInCampaignDaoProvider,
        busProvider);
  }

  /**
   * Takes finished values; the channel map is not a parameter because provideSyncManager creates
   * it itself, a fresh HashMap on every call.
   */
  public static AccountApi checkedProvideSyncManager(
      ServiceModule module,
      SettingsStore settingsStore,
      PublishingApi publishingApi,
      CompanyCampaignStore companyCampaignStore,
      VoiceDao voiceDao,
      AccountDao accountDao,
      CompanyNextActionDao companyNextActionDao,
      CampaignNextActionDao campaignNextActionDao,
      StreamItemNextActionDao streamItemNextActionDao,
      AvailableSocialServiceInCampaignDao availableSocialServiceInCampaignDao,
      Bus bus) {
    // Turns a null return from the module into a NullPointerException with the message below, so
    // dependents of AccountApi never receive null.
    return Preconditions.checkNotNull(
        module.provideSyncManager(
            settingsStore,
            publishingApi,
            companyCampaignStore,
            voiceDao,
            accountDao,
            companyNextActionDao,
            campaignNextActionDao,
            streamItemNextActionDao,
            availableSocialServiceInCampaignDao,
            bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
