/*
 * Supplies, for one activity host, a company spinner adapter and the presenter behind the sign-out
 * view. The host passed to the constructor provides the layout inflater for the adapter. The
 * adapter bound by the first method is one of the inputs Dagger resolves for the second, so the
 * presenter gets an adapter built from the same host.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.ui.presenter.CompanyPickerPresenter;
import app.ui.presenter.SignOutView;
import app.dao.CompanyEmailNotifier;
import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.access.disabled.CompanySpinnerAdapter;
import com.lorrezo.android.ui.util.ContextStringResources;
import com.lorrezo.android.ui.util.Navigator;
import errors.ErrorListener;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class AccessModule {
    /**
     * Only its layout inflater is read, and only when an adapter is built.
     */
    private ActivityHost activity;

    public AccessModule(ActivityHost activity) {
        this.activity = activity;
    }

    /**
     * Carries no scope annotation, so each request builds a new adapter.
     */
    @Provides
    public CompanySpinnerAdapter provideAccessDisabled(Context context, SettingsStore settingsStore) {
        return new CompanySpinnerAdapter(context, activity.getLayoutInflater(), settingsStore);
    }

    /**
     * Returns the concrete CompanyPickerPresenter under the SignOutView type. SettingsStore and
     * AccountApi arrive wrapped in Lazy, so neither is created until the presenter first asks for
     * it. The Void-to-Void converter is the one bound under the name identifyCallback.
     */
    @Provides
    public SignOutView provideDisabledPresenter(
            CompanyCampaignStore companyCampaignStore,
            StreamRepository streamRepository,
            Lazy<SettingsStore> settingsStore,
            Lazy<AccountApi> accountApi,
            ErrorListener errorListener,
            Navigator navigator,
            CompanySpinnerAdapter spinnerAdapter,
            ContextStringResources stringResources,
            @Named(value = "identifyCallback") Converter<Void, Void> identifyCallback,
            CompanyEmailNotifier emailNotifier) {
        return new CompanyPickerPresenter(companyCampaignStore, streamRepository, settingsStore, accountApi, errorListener, navigator, spinnerAdapter, stringResources, identifyCallback, emailNotifier);
    }

}
