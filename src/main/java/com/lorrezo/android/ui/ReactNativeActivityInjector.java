/*
 * Sets the three repository fields of a ReactNativeActivity. The constructor keeps one provider
 * per field, and injectMembers calls get() on each provider once and assigns the result straight
 * to its field. The static setters make the same assignment for a value the caller already has.
 * Whether two injections receive the same object depends on how the providers are scoped, not on
 * this class.
 */
package com.lorrezo.android.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.api.CompanyCampaignStore;
import app.api.StreamRepository;
import app.api.UserApi;

public final class ReactNativeActivityInjector implements MembersInjector<ReactNativeActivity> {
  private final Provider<StreamRepository> socialInboxManagerProvider;
  private final Provider<UserApi> userManagerProvider;
  private final Provider<CompanyCampaignStore> companyManagerProvider;

  /**
   * socialInboxManagerProvider fills streamRepository, userManagerProvider fills userRepository,
   * and companyManagerProvider fills companyRepository.
   */
  public ReactNativeActivityInjector(
      Provider<StreamRepository> socialInboxManagerProvider, 
      Provider<UserApi> userManagerProvider, 
      Provider<CompanyCampaignStore> companyManagerProvider) {  
    this.socialInboxManagerProvider = socialInboxManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.companyManagerProvider = companyManagerProvider;
  }

  @Override
  public void injectMembers(ReactNativeActivity instance) {  
    instance.streamRepository = socialInboxManagerProvider.get();
    instance.userRepository = userManagerProvider.get();
    instance.companyRepository = companyManagerProvider.get();
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ReactNativeActivity.streamRepository")
  public static void injectSocialInboxManager(ReactNativeActivity instance, StreamRepository socialInboxManager) {
    instance.streamRepository = socialInboxManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ReactNativeActivity.userRepository")
  public static void injectUserManager(ReactNativeActivity instance, UserApi userManager) {
    instance.userRepository = userManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.ReactNativeActivity.companyRepository")
  public static void injectCompanyManager(ReactNativeActivity instance, CompanyCampaignStore companyManager) {
    instance.companyRepository = companyManager;
  }
}
