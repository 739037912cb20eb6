/*
 * Dagger members injector for LoadingActivity. It supplies a LoadingManager, a FeatureChecker and
 * the CompanyCampaignStore, and assigns them in that order during injectMembers. The activity gets
 * the checker and the store as separate fields; the checker answers its own questions through the
 * store it was built with.
 */
package com.lorrezo.android.ui;

import app.api.CompanyCampaignStore;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import loading.LoadingManager;

public final class LoadingActivityInjector implements MembersInjector<LoadingActivity> {
  private final Provider<LoadingManager> loadingManagerProvider;
  private final Provider<FeatureChecker> featuresProvider;
  private final Provider<CompanyCampaignStore> companyManagerProvider;

  public LoadingActivityInjector(Provider<LoadingManager> loadingManagerProvider,
      Provider<FeatureChecker> featuresProvider,
      Provider<CompanyCampaignStore> companyManagerProvider) {
    this.loadingManagerProvider = loadingManagerProvider;
    this.featuresProvider = featuresProvider;
    this.companyManagerProvider = companyManagerProvider;
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    injectLoadingManager(instance, loadingManagerProvider.get());
    // The features field receives a FeatureChecker, whose feature and privilege answers are false
    // while the store reports no current company.
    injectFeatures(instance, featuresProvider.get());
    injectCompanyManager(instance, companyManagerProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.LoadingActivity.loadingManager")
  public static void injectLoadingManager(LoadingActivity instance,
      LoadingManager loadingManager) {
    instance.loadingManager = loadingManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.LoadingActivity.features")
  public static void injectFeatures(LoadingActivity instance, FeatureChecker features) {
    // Plain assignment with no null check.
    instance.features = features;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.LoadingActivity.companyManager")
  public static void injectCompanyManager(LoadingActivity instance,
      CompanyCampaignStore companyManager) {
    // The company store is set last.
    instance.companyManager = companyManager;
  }
}
