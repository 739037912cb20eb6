/*
 * Dagger module that builds the app's LoadingManager from campaign, user, error, navigation, DAO
 * and preference collaborators.
 */
package com.lorrezo.android.ui.di;

import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.UserApi;
import app.dao.CampaignDao;
import app.dao.SearchSuggestionDao;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.ObservablePrefsWrapper;
import loading.LoadingManager;
import errors.ErrorListener;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class SessionModule {

    @Provides
    @Singleton
    LoadingManager provideSession(
            CompanyCampaignStore campaignsApi,
            UserApi userApi,
            ErrorListener observer,
            @Named("identifyCallback") Converter<Void, Void> identifyCallback,
            Navigator nav,
            CampaignDao campaignDao,
            SearchSuggestionDao sugg,
            ObservablePrefsWrapper prefs) {
        return new LoadingManager(campaignsApi, userApi, observer, identifyCallback, nav, campaignDao, sugg, prefs);
    }

}
