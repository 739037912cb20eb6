/*
 * Produces the StreamRepository binding from seventeen dependencies,
 * ServiceModule.provideFeedManager being the method that turns them into a StreamController. get()
 * resolves each Provider and passes the values and the module to checkedProvideFeedManager, which
 * calls the module and throws a NullPointerException if it returns null. One input,
 * CompanyCampaignStore, is itself a ServiceModule product, so requesting a StreamRepository first
 * drives the provideDataManager path and everything it needs. The class holds providers only; no
 * StreamController is stored here.
 */
package com.lorrezo.android.managers.di;

import app.api.CompanyCampaignStore;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.dao.AccountDao;
import app.dao.CampaignNextActionDao;
import app.dao.MentionDao;
import app.dao.ScwAssigneeDao;
import app.dao.StreamCoordinatesDao;
import app.dao.StreamDao;
import app.dao.StreamItemDao;
import app.dao.StreamItemNextActionDao;
import app.dao.StreamItemTopicDao;
import app.dao.StreamNextActionDao;
import app.dao.TabDao;
import app.dao.UserDao;
import app.network.RequestTagRegistry;
import app.network.StreamApi;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFeedManagerFactory implements Factory<StreamRepository> {
  private final ServiceModule module;
  private final Provider<SettingsStore> settingsStoreProvider;
  private final Provider<StreamApi> streamApiProvider;
  private final Provider<StreamNextActionDao> streamNextActionDaoProvider;
  private final Provider<StreamItemNextActionDao> streamItemNextActionDaoProvider;
  private final Provider<CampaignNextActionDao> campaignNextActionDaoProvider;
  private final Provider<StreamDao> streamDaoProvider;
  private final Provider<StreamItemDao> streamItemDaoProvider;
  private final Provider<Bus> busProvider;
  /**
   * UserDao is also a parameter of provideSessionManager, so both managers receive whatever the
   * UserDao binding yields.
   */
  private final Provider<UserDao> userDaoProvider;
  private final Provider<TabDao> tabDaoProvider;
  private final Provider<StreamCoordinatesDao> streamCoordinatesDaoProvider;
  private final Provider<RequestTagRegistry> requestTagRegistryProvider;
  /**
   * CompanyCampaignStore comes from provideDataManager; calling get() on this provider may build a
   * CompanyRepository together with its UserApi and DeepLinkHelper inputs.
   */
  private final Provider<CompanyCampaignStore> companyCampaignStoreProvider;
  private final Provider<ScwAssigneeDao> scwAssigneeDaoProvider;
  private final Provider<MentionDao> mentionDaoProvider;
  private final Provider<StreamItemTopicDao> streamItemTopicDaoProvider;
  private final Provider<AccountDao> accountDaoProvider;

  public ProvideFeedManagerFactory(
      ServiceModule module,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<StreamApi> streamApiProvider,
      Provider<StreamNextActionDao> streamNextActionDaoProvider,
      Provider<StreamItemNextActionDao> streamItemNextActionDaoProvider,
      Provider<CampaignNextActionDao> campaignNextActionDaoProvider,
      Provider<StreamDao> streamDaoProvider,
      Provider<StreamItemDao> streamItemDaoProvider,
      Provider<Bus> busProvider,
      Provider<UserDao> userDaoProvider,
      Provider<TabDao> tabDaoProvider,
      Provider<StreamCoordinatesDao> streamCoordinatesDaoProvider,
      Provider<RequestTagRegistry> requestTagRegistryProvider,
      Provider<CompanyCampaignStore> companyCampaignStoreProvider,
      Provider<ScwAssigneeDao> scwAssigneeDaoProvider,
      Provider<MentionDao> mentionDaoProvider,
      Provider<StreamItemTopicDao> streamItemTopicDaoProvider,
      Provider<AccountDao> accountDaoProvider) {
    // Assignments only; the eighteen references are kept so that dependencies are resolved lazily,
    // at the moment a StreamRepository is requested.
    this.module = module;
    this.settingsStoreProvider = settingsStoreProvider;
    this.streamApiProvider = streamApiProvider;
    this.streamNextActionDaoProvider = streamNextActionDaoProvider;
    this.streamItemNextActionDaoProvider = streamItemNextActionDaoProvider;
    this.campaignNextActionDaoProvider = campaignNextActionDaoProvider;
    this.streamDaoProvider = streamDaoProvider;
    this.streamItemDaoProvider = streamItemDaoProvider;
    this.busProvider = busProvider;
    this.userDaoProvider = userDaoProvider;
    this.tabDaoProvider = tabDaoProvider;
    this.streamCoordinatesDaoProvider = streamCoordinatesDaoProvider;
    this.requestTagRegistryProvider = requestTagRegistryProvider;
    this.companyCampaignStoreProvider = companyCampaignStoreProvider;
    this.scwAssigneeDaoProvider = scwAssigneeDaoProvider;
    this.mentionDaoProvider = mentionDaoProvider;
    this.streamItemTopicDaoProvider = streamItemTopicDaoProvider;
    this.accountDaoProvider = accountDaoProvider;
  }

  @Override
  public StreamRepository get() {
    // Dependencies resolve in the order listed, settingsStore first and accountDao last; if
    // companyCampaignStoreProvider throws, the providers listed after it are never called.
    return checkedProvideFeedManager(
        module,
        settingsStoreProvider.get(),
        streamApiProvider.get(),
        streamNextActionDaoProvider.get(),
        streamItemNextActionDaoProvider.get(),
        campaignNextActionDaoProvider.get(),
        streamDaoProvider.get(),
        streamItemDaoProvider.get(),
        busProvider.get(),
        userDaoProvider.get(),
        tabDaoProvider.get(),
        streamCoordinatesDaoProvider.get(),
        requestTagRegistryProvider.get(),
        companyCampaignStoreProvider.get(),
        scwAssigneeDaoProvider.get(),
        mentionDaoProvider.get(),
        streamItemTopicDaoProvider.get(),
        accountDaoProvider.get());
  }

  /**
   * Static factory with the same parameter order as the constructor; it calls no provider and
   * returns a new factory on each call.
   */
  public static ProvideFeedManagerFactory create(
      ServiceModule module,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<StreamApi> streamApiProvider,
      Provider<StreamNextActionDao> streamNextActionDaoProvider,
      Provider<StreamItemNextActionDao> streamItemNextActionDaoProvider,
      Provider<CampaignNextActionDao> campaignNextActionDaoProvider,
      Provider<StreamDao> streamDaoProvider,
      Provider<StreamItemDao> streamItemDaoProvider,
      Provider<Bus> busProvider,
      Provider<UserDao> userDaoProvider,
      Provider<TabDao> tabDaoProvider,
      Provider<StreamCoordinatesDao> streamCoordinatesDaoProvider,
      Provider<RequestTagRegistry> requestTagRegistryProvider,
      Provider<CompanyCampaignStore> companyCampaignStoreProvider,
      Provider<ScwAssigneeDao> scwAssigneeDaoProvider,
      Provider<MentionDao> mentionDaoProvider,
      Provider<StreamItemTopicDao> streamItemTopicDaoProvider,
      Provider<AccountDao> accountDaoProvider) {
    return new ProvideFeedManagerFactory(
        module,
        settingsStoreProvider,
        streamApiProvider,
        streamNextActionDaoProvider,
        streamItemNextActionDaoProvider,
        campaignNextActionDaoProvider,
        streamDaoProvider,
        streamItemDaoProvider,
        busProvider,
        userDaoProvider,
        tabDaoProvider,
        streamCoordinatesDaoProvider,
        requestTagRegistryProvider,
        companyCampaignStoreProvider,
        scwAssigneeDaoProvider,
        mentionDaoProvider,
        streamItemTopicDaoProvider,
        accountDaoProvider);
  }

  /**
   * Parameters follow provideFeedManager's order, not StreamController's: the module method itself
   * moves bus, userDao, tabDao, companyCampaignStore and requestTagRegistry when it builds the
   * controller, so edits here only need to match the module signature.
   */
  public static StreamRepository checkedProvideFeedManager(
      ServiceModule module,
      SettingsStore settingsStore,
      StreamApi streamApi,
      StreamNextActionDao streamNextActionDao,
      StreamItemNextActionDao streamItemNextActionDao,
      CampaignNextActionDao campaignNextActionDao,
      StreamDao streamDao,
      StreamItemDao streamItemDao,
      Bus bus,
      UserDao userDao,
      TabDao tabDao,
      StreamCoordinatesDao streamCoordinatesDao,
      RequestTagRegistry requestTagRegistry,
      CompanyCampaignStore companyCampaignStore,
      ScwAssigneeDao scwAssigneeDao,
      MentionDao mentionDao,
      StreamItemTopicDao streamItemTopicDao,
      AccountDao accountDao) {
    // A null from the module is turned into a NullPointerException carrying the message below, so
    // a StreamRepository dependent never sees null.
    return Preconditions.checkNotNull(
        module.provideFeedManager(
            settingsStore,
            streamApi,
            streamNextActionDao,
            streamItemNextActionDao,
            campaignNextActionDao,
            streamDao,
            streamItemDao,
            bus,
            userDao,
            tabDao,
            streamCoordinatesDao,
            requestTagRegistry,
            companyCampaignStore,
            scwAssigneeDao,
            mentionDao,
            streamItemTopicDao,
            accountDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
