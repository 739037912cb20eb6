/*
 * Declares how a CompanyInfoView is provided, with EventModule included: a new
 * CompressSettingsPresenter for each request, built from the settings store, user API, version
 * provider, error listener and analytics passed in.
 */
package com.lorrezo.android.ui.di;

import analytics.Analytics;
import app.api.SettingsStore;
import app.api.UserApi;
import errors.ErrorListener;
import app.ui.presenter.CompanyInfoView;
import app.ui.presenter.CompressSettingsPresenter;

import com.lorrezo.android.ui.util.VersionProvider;

import dagger.Module;
import dagger.Provides;

@Module(includes = {
    EventModule.class
})
public class WriterModule {

  @Provides
  CompanyInfoView provideWriter(SettingsStore data, UserApi inbox, VersionProvider util,
      ErrorListener settings, Analytics media) {
    return new CompressSettingsPresenter(data, inbox, util, settings, media);
  }
}
