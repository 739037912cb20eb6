/*
 * Dagger members injector that fills LoginMFActivity's five injected fields from providers stored
 * at construction. injectMembers asks each provider once per call, in a fixed order, and writes
 * each result through the matching static helper, which assigns the package-private field
 * directly.
 */
package com.lorrezo.android.ui.login;

import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.DeepLinkHelper;
import app.api.UserApi;
import app.network.UrlBuilder;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class LoginMFActivityInjector implements MembersInjector<LoginMFActivity> {
  private final Provider<UrlBuilder> uriBuilderProvider;

  private final Provider<DeepLinkHelper> ssoManagerProvider;

  private final Provider<CompanyCampaignStore> companyManagerProvider;

  private final Provider<UserApi> userManagerProvider;

  private final Provider<Converter<Void, Void>> identifyCallbackProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public LoginMFActivityInjector(
      Provider<UrlBuilder> uriBuilderProvider,
      Provider<DeepLinkHelper> ssoManagerProvider,
      Provider<CompanyCampaignStore> companyManagerProvider,
      Provider<UserApi> userManagerProvider,
      Provider<Converter<Void, Void>> identifyCallbackProvider) {
    this.uriBuilderProvider = uriBuilderProvider;
    this.ssoManagerProvider = ssoManagerProvider;
    this.companyManagerProvider = companyManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.identifyCallbackProvider = identifyCallbackProvider;
  }

  @Override
  public void injectMembers(LoginMFActivity instance) {
    // Each get() is a call to the provider, so whether the activity receives a shared or a fresh
    // object depends on how that binding is scoped.
    injectUriBuilder(instance, uriBuilderProvider.get());
    injectSsoManager(instance, ssoManagerProvider.get());
    injectCompanyManager(instance, companyManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectIdentifyCallback(instance, identifyCallbackProvider.get());
  }

  /**
   * The annotation names the exact field that each helper writes.
   */
  @InjectedFieldSignature("com.lorrezo.android.ui.login.LoginMFActivity.uriBuilder")
  public static void injectUriBuilder(LoginMFActivity instance, UrlBuilder uriBuilder) {
    // This works only because the field is package-private and this class is in the same package.
    instance.uriBuilder = uriBuilder;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.login.LoginMFActivity.ssoManager")
  public static void injectSsoManager(LoginMFActivity instance, DeepLinkHelper ssoManager) {
    instance.ssoManager = ssoManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.login.LoginMFActivity.companyManager")
  public static void injectCompanyManager(
      LoginMFActivity instance, CompanyCampaignStore companyManager) {
    instance.companyManager = companyManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.login.LoginMFActivity.userManager")
  public static void injectUserManager(LoginMFActivity instance, UserApi userManager) {
    instance.userManager = userManager;
  }

  @Named("identifyCallback")
  @InjectedFieldSignature("com.lorrezo.android.ui.login.LoginMFActivity.identifyCallback")
  public static void injectIdentifyCallback(
      LoginMFActivity instance, Converter<Void, Void> identifyCallback) {
    instance.identifyCallback = identifyCallback;
  }
}
