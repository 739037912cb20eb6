/*
 * Sets the userManager and features fields of PushSettingsActivity from two providers.
 * injectMembers resolves each provider at call time and assigns userManager first, then features.
 * It does this through static helpers that write the fields directly, and each helper can also be
 * called on its own.
 */
package com.lorrezo.android.ui.settings;

import com.lorrezo.android.ui.FeatureChecker;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.api.UserApi;

public final class PushSettingsActivityMembersInjector implements MembersInjector<PushSettingsActivity> {
  private final Provider<UserApi> userManagerProvider;

  private final Provider<FeatureChecker> featuresProvider;

  public PushSettingsActivityMembersInjector(Provider<UserApi> userManagerProvider,
      Provider<FeatureChecker> featuresProvider) {
    this.userManagerProvider = userManagerProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public void injectMembers(PushSettingsActivity instance) {
    // An exception from this first provider leaves both fields unset.
    injectUserManager(instance, userManagerProvider.get());
    injectFeatures(instance, featuresProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.settings.PushSettingsActivity.userManager")
  public static void injectUserManager(PushSettingsActivity instance, UserApi userManager) {
    instance.userManager = userManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.settings.PushSettingsActivity.features")
  public static void injectFeatures(PushSettingsActivity instance, FeatureChecker features) {
    instance.features = features;
  }
}
