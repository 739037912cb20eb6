package com.lorrezo.android.managers.di;

import android.content.Context;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.DeepLinkHelper;
import app.api.MessageApi;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.dao.AccountDao;
import app.dao.ApplicationViewComponentDao;
import app.dao.ApprovalDao;
import app.dao.AvailableSocialServiceInCampaignDao;
import app.dao.CampaignDao;
import app.dao.CampaignNextActionDao;
import app.dao.CompanyDao;
import app.dao.CompanyEmailNotifier;
import app.dao.CompanyNextActionDao;
import app.dao.ExpandedMessageDao;
import app.dao.MentionDao;
import app.dao.ScwAssigneeDao;
import app.dao.StreamCoordinatesDao;
import app.dao.StreamDao;
import app.dao.StreamItemDao;
import app.dao.StreamItemNextActionDao;
import app.dao.StreamItemTopicDao;
import app.dao.StreamNextActionDao;
import app.dao.TabDao;
import app.dao.TimezoneDao;
import app.dao.UserDao;
import app.dao.UserNextActionDao;
import app.dao.VoiceDao;
import app.network.CampaignApi;
import app.network.MessageModerationApi;
import app.network.PublishingApi;
import app.network.RequestTagRegistry;
import app.network.StreamApi;
import app.network.UrlBuilder;
import network.UserApi;
import app.session.ApprovalsManager;
import app.session.CompanyRepository;
import app.session.SocialPublisher;
import app.session.SsoAuthenticator;
import app.session.StreamController;
import app.session.UserRepository;

import com.lorrezo.android.dao.di.DatabaseModule;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.di.NetworkModule;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import sso.SsoApi;

import java.util.HashMap;

import javax.inject.Singleton;

/**
 * Bindings here may use anything that NetworkModule and DatabaseModule provide. Dropping either
 * include leaves those parameter types unbound.
 */
@Module(includes = { NetworkModule.class, DatabaseModule.class })
public class ServiceModule {

  // Only provideNotificationManager reads the credential fields. They stay null until
  // setCredentials runs.
  private String consumerKey;
  private String consumerSecret;

  private String accessToken;
  private String accessTokenSecret;

  // Privilege required to use each social service's channel.
  public static HashMap<SocialService, Privilege> channelMap() {
    // Each call builds a new map, so a caller can change its copy without affecting others. A
    // service not listed here maps to null on get().
    HashMap<SocialService, Privilege> channelMap = new HashMap<SocialService, Privilege>();
    channelMap.put(SocialService.FACEBOOK, Privilege.CHANNEL_FACEBOOK);
    channelMap.put(SocialService.TWITTER, Privilege.CHANNEL_TWITTER);
    channelMap.put(SocialService.LINKEDIN, Privilege.CHANNEL_LINKEDIN);
    channelMap.put(SocialService.GOOGLEPLUS, Privilege.CHANNEL_GOOGLEPLUS);
    return channelMap;
  }

  // Call this before the DeepLinkHelper binding is first resolved. That provider passes on the
  // field values current at that moment, and as a singleton it keeps them.
  public void setCredentials(String consumerKey, String consumerSecret, String accessToken,
      String accessTokenSecret) {
    this.consumerKey = consumerKey;
    this.consumerSecret = consumerSecret;

    this.accessToken = accessToken;
    this.accessTokenSecret = accessTokenSecret;
  }

  // This binds MessageApi. The generated factory takes its name from this method, so renaming the
  // method renames ProvideAccountManagerFactory.
  @Provides
  @Singleton
  MessageApi provideAccountManager(SettingsStore settingsStore, MessageModerationApi messageModerationApi, CampaignNextActionDao campaignNextActionDao, ApprovalDao approvalDao, CompanyCampaignStore companyCampaignStore, ExpandedMessageDao expandedMessageDao, Bus bus) {
    return new ApprovalsManager(settingsStore, messageModerationApi, campaignNextActionDao, approvalDao, companyCampaignStore, expandedMessageDao, bus);
  }

  // The MessageApi, AccountApi and StreamRepository bindings all depend on CompanyCampaignStore.
  // With @Singleton they share one instance per component.
  @Provides
  @Singleton
  public CompanyCampaignStore provideDataManager(UserNextActionDao userNextActionDao, CampaignApi campaignApi, SsoApi ssoApi, CompanyDao companyDao, CampaignDao campaignDao, CompanyNextActionDao companyNextActionDao, CampaignNextActionDao campaignNextActionDao, SettingsStore settingsStore, api.UserApi userApi, ApplicationViewComponentDao applicationViewComponentDao, Bus bus, Context context, CompanyEmailNotifier companyEmailNotifier, UrlBuilder urlBuilder, DeepLinkHelper deepLinkHelper) {
    return new CompanyRepository(userNextActionDao, campaignApi, ssoApi, companyDao, campaignDao, companyNextActionDao, campaignNextActionDao, settingsStore, userApi, applicationViewComponentDao, bus, context, companyEmailNotifier, urlBuilder, deepLinkHelper);
  }

  // Binds AccountApi. channelMap() builds a new map on each call, but @Singleton limits this to
  // once per component.
  @Provides
  @Singleton
  AccountApi provideSyncManager(SettingsStore settingsStore, PublishingApi publishingApi, CompanyCampaignStore companyCampaignStore, VoiceDao voiceDao, AccountDao accountDao, CompanyNextActionDao companyNextActionDao, CampaignNextActionDao campaignNextActionDao, StreamItemNextActionDao streamItemNextActionDao, AvailableSocialServiceInCampaignDao availableSocialServiceInCampaignDao, Bus bus) {
    return new SocialPublisher(settingsStore, publishingApi, voiceDao, accountDao, companyCampaignStore, companyNextActionDao, campaignNextActionDao, streamItemNextActionDao, availableSocialServiceInCampaignDao, bus, channelMap());
  }

  // Binds StreamRepository. Its CompanyCampaignStore dependency is resolved before
  // StreamController is built.
  @Provides
  @Singleton
  StreamRepository provideFeedManager(SettingsStore settingsStore, StreamApi streamApi, StreamNextActionDao streamNextActionDao, StreamItemNextActionDao streamItemNextActionDao, CampaignNextActionDao campaignNextActionDao, StreamDao streamDao, StreamItemDao streamItemDao, Bus bus, UserDao userDao, TabDao tabDao, StreamCoordinatesDao streamCoordinatesDao, RequestTagRegistry requestTagRegistry, CompanyCampaignStore companyCampaignStore, ScwAssigneeDao scwAssigneeDao, MentionDao mentionDao, StreamItemTopicDao streamItemTopicDao, AccountDao accountDao) {
    return new StreamController(settingsStore, streamApi, streamNextActionDao, streamItemNextActionDao, campaignNextActionDao, streamDao, streamItemDao, tabDao, userDao, streamCoordinatesDao, companyCampaignStore, requestTagRegistry, bus, scwAssigneeDao, mentionDao, streamItemTopicDao, accountDao);
  }

  // The credentials come from fields, not from the graph, so this uses whatever setCredentials
  // last stored.
  @Provides
  @Singleton
  DeepLinkHelper provideNotificationManager(UrlBuilder urlBuilder, SettingsStore settingsStore, SsoApi ssoApi, Bus bus, Context context) {
    return new SsoAuthenticator(settingsStore, ssoApi, urlBuilder, bus, consumerKey, consumerSecret, accessToken, accessTokenSecret);
  }

  // The return type is written in full as api.UserApi because the imported UserApi is
  // network.UserApi, which this method consumes.
  @Provides
  @Singleton
  public api.UserApi provideSessionManager(UserApi userApi, UserDao userDao, UserNextActionDao userNextActionDao, SettingsStore settingsStore, TimezoneDao timezoneDao, Bus bus) {
    return new UserRepository(userApi, userDao, userNextActionDao, settingsStore, timezoneDao, bus);
  }
}
