/*
 * Produces the CompanyCampaignStore binding, which ServiceModule.provideDataManager implements as
 * a CompanyRepository built from fifteen dependencies. get() pulls each dependency from its
 * Provider and hands them with the module to checkedProvideDataManager, which performs the module
 * call and turns a null result into a NullPointerException. Two of the inputs are themselves
 * ServiceModule products: app.api.UserApi from provideSessionManager and DeepLinkHelper from
 * provideNotificationManager, so resolving this binding builds those first. In turn MessageApi,
 * AccountApi and StreamRepository all depend on the store made here.
 */
package com.lorrezo.android.managers.di;

import android.content.Context;

import app.api.CompanyCampaignStore;
import app.api.DeepLinkHelper;
import app.api.SettingsStore;
import app.api.UserApi;
import app.dao.ApplicationViewComponentDao;
import app.dao.CampaignDao;
import app.dao.CampaignNextActionDao;
import app.dao.CompanyDao;
import app.dao.CompanyEmailNotifier;
import app.dao.CompanyNextActionDao;
import app.dao.UserNextActionDao;
import app.network.CampaignApi;
import app.network.UrlBuilder;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sso.SsoApi;

import javax.inject.Provider;

public final class ProvideDataManagerFactory implements Factory<CompanyCampaignStore> {
  private final ServiceModule module;
  private final Provider<UserNextActionDao> userNextActionDaoProvider;
  private final Provider<CampaignApi> campaignApiProvider;
  /**
   * The same SsoApi type also feeds provideNotificationManager, whose DeepLinkHelper arrives
   * through deepLinkHelperProvider below, so one get() may request SsoApi twice.
   */
  private final Provider<SsoApi> ssoApiProvider;
  private final Provider<CompanyDao> companyDaoProvider;
  private final Provider<CampaignDao> campaignDaoProvider;
  private final Provider<CompanyNextActionDao> companyNextActionDaoProvider;
  private final Provider<CampaignNextActionDao> campaignNextActionDaoProvider;
  private final Provider<SettingsStore> settingsStoreProvider;
  /**
   * This is app.api.UserApi, the type produced by provideSessionManager, not network.UserApi.
   */
  private final Provider<UserApi> userApiProvider;
  private final Provider<ApplicationViewComponentDao> applicationViewComponentDaoProvider;
  private final Provider<Bus> busProvider;
  /**
   * ServiceModule has no method returning Context, so this provider has to be backed by a binding
   * from elsewhere in the graph.
   */
  private final Provider<Context> contextProvider;
  private final Provider<CompanyEmailNotifier> companyEmailNotifierProvider;
  private final Provider<UrlBuilder> urlBuilderProvider;
  /**
   * DeepLinkHelper is the SsoAuthenticator built by provideNotificationManager, so that object,
   * and the credential strings it took from ServiceModule, exist before this repository is
   * constructed.
   */
  private final Provider<DeepLinkHelper> deepLinkHelperProvider;

  public ProvideDataManagerFactory(
      ServiceModule module,
      Provider<UserNextActionDao> userNextActionDaoProvider,
      Provider<CampaignApi> campaignApiProvider,
      Provider<SsoApi> ssoApiProvider,
      Provider<CompanyDao> companyDaoProvider,
      Provider<CampaignDao> campaignDaoProvider,
      Provider<CompanyNextActionDao> companyNextActionDaoProvider,
      Provider<CampaignNextActionDao> campaignNextActionDaoProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserApi> userApiProvider,
      Provider<ApplicationViewComponentDao> applicationViewComponentDaoProvider,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider,
      Provider<CompanyEmailNotifier> companyEmailNotifierProvider,
      Provider<UrlBuilder> urlBuilderProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider) {
    // The constructor only stores the sixteen references; no provider is called, so creating the
    // factory builds none of the dependencies.
    this.module = module;
    this.userNextActionDaoProvider = userNextActionDaoProvider;
    this.campaignApiProvider = campaignApiProvider;
    this.ssoApiProvider = ssoApiProvider;
    this.companyDaoProvider = companyDaoProvider;
    this.campaignDaoProvider = campaignDaoProvider;
    this.companyNextActionDaoProvider = companyNextActionDaoProvider;
    this.campaignNextActionDaoProvider = campaignNextActionDaoProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.userApiProvider = userApiProvider;
    this.applicationViewComponentDaoProvider = applicationViewComponentDaoProvider;
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
    this.companyEmailNotifierProvider = companyEmailNotifierProvider;
    this.urlBuilderProvider = urlBuilderProvider;
    this.deepLinkHelperProvider = deepLinkHelperProvider;
  }

  @Override
  public CompanyCampaignStore get() {
    // Arguments are evaluated left to right, so userApiProvider.get(), which leads to the session
    // UserRepository, runs before deepLinkHelperProvider.get(), which leads to the
    // SsoAuthenticator; an exception from any provider ends the call before provideDataManager
    // runs.
    return checkedProvideDataManager(
        module,
        userNextActionDaoProvider.get(),
        campaignApiProvider.get(),
        ssoApiProvider.get(),
        companyDaoProvider.get(),
        campaignDaoProvider.get(),
        companyNextActionDaoProvider.get(),
        campaignNextActionDaoProvider.get(),
        settingsStoreProvider.get(),
        userApiProvider.get(),
        applicationViewComponentDaoProvider.get(),
        busProvider.get(),
        contextProvider.get(),
        companyEmailNotifierProvider.get(),
        urlBuilderProvider.get(),
        deepLinkHelperProvider.get());
  }

  /**
   * Static counterpart to the constructor with the same parameter order; keep both lists and the
   * fields aligned when a dependency is added.
   */
  public static ProvideDataManagerFactory create(
      ServiceModule module,
      Provider<UserNextActionDao> userNextActionDaoProvider,
      Provider<CampaignApi> campaignApiProvider,
      Provider<SsoApi> ssoApiProvider,
      Provider<CompanyDao> companyDaoProvider,
      Provider<CampaignDao> campaignDaoProvider,
      Provider<CompanyNextActionDao> companyNextActionDaoProvider,
      Provider<CampaignNextActionDao> campaignNextActionDaoProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserApi> userApiProvider,
      Provider<ApplicationViewComponentDao> applicationViewComponentDaoProvider,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider,
      Provider<CompanyEmailNotifier> companyEmailNotifierProvider,
      Provider<UrlBuilder> urlBuilderProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider) {
    return new ProvideDataManagerFactory(
        module,
        userNextActionDaoProvider,
        campaignApiProvider,
        ssoApiProvider,
        companyDaoProvider,
        campaignDaoProvider,
        companyNextActionDaoProvider,
        campaignNextActionDaoProvider,
        settingsStoreProvider,
        userApiProvider,
        applicationViewComponentDaoProvider,
        busProvider,
        contextProvider,
        companyEmailNotifierProvider,
        urlBuilderProvider,
        deepLinkHelperProvider);
  }

  /**
   * Takes resolved values instead of providers, so the store can be built directly; the parameters
   * mirror provideDataManager's signature in the same order.
   */
  public static CompanyCampaignStore checkedProvideDataManager(
      ServiceModule module,
      UserNextActionDao userNextActionDao,
      CampaignApi campaignApi,
      SsoApi ssoApi,
      CompanyDao companyDao,
      CampaignDao campaignDao,
      CompanyNextActionDao companyNextActionDao,
      CampaignNextActionDao campaignNextActionDao,
      SettingsStore settingsStore,
      UserApi userApi,
      ApplicationViewComponentDao applicationViewComponentDao,
      Bus bus,
      Context context,
      CompanyEmailNotifier companyEmailNotifier,
      UrlBuilder urlBuilder,
      DeepLinkHelper deepLinkHelper) {
    // Wraps the module result so that a null store is reported as a NullPointerException with the
    // message below instead of being handed to dependents.
    return Preconditions.checkNotNull(
        module.provideDataManager(
            userNextActionDao,
            campaignApi,
            ssoApi,
            companyDao,
            campaignDao,
            companyNextActionDao,
            campaignNextActionDao,
            settingsStore,
            userApi,
            applicationViewComponentDao,
            bus,
            context,
            companyEmailNotifier,
            urlBuilder,
            deepLinkHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
