/*
 * Provides the TabsView presenter by constructing a DrawerPresenter from eight injected
 * collaborators; each call to the provider method creates a new presenter.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.FeatureChecker;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Bus;

import dagger.Provides;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.ui.presenter.DrawerPresenter;
import app.ui.presenter.TabsView;

@dagger.Module
public class EventModule {
  private ActivityHost activity;

  public EventModule(ActivityHost activity){
    this.activity = activity;
  }

  /**
   * The Navigator parameter is named activity and shadows the ActivityHost field, so inside this
   * method activity means the Navigator. The stored host is not passed to the presenter.
   */
  @Provides
  public TabsView provideEventHandler(Navigator activity, StringResources resources, FeatureChecker featureChecker, AccountApi accountApi, CompanyCampaignStore companyCampaignStore, StreamRepository streamRepository, SettingsStore settingStore, Bus eventBus){
    return new DrawerPresenter(activity, resources, featureChecker, accountApi, companyCampaignStore, streamRepository, settingStore, eventBus);
  }

}
