/*
 * Builds the FeatureChecker for Dagger by handing a CompanyCampaignStore and a UserApi to
 * UiModule's provideNavigator method; both are taken from their providers on each request. The
 * static helper makes the module call and rejects a null result, and get() only resolves the two
 * inputs first.
 */
package com.lorrezo.android.ui.di;

import app.api.CompanyCampaignStore;
import app.api.UserApi;
import com.lorrezo.android.ui.FeatureChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFeatureCheckerFactory implements Factory<FeatureChecker> {
    private final UiModule module;
    /**
     * The store and the API are kept as providers, not instances, so neither is obtained until
     * get() runs.
     */
    private final Provider<CompanyCampaignStore> companyCampaignStoreProvider;
    private final Provider<UserApi> userApiProvider;

    public ProvideFeatureCheckerFactory(UiModule module, Provider<CompanyCampaignStore> companyCampaignStoreProvider, Provider<UserApi> userApiProvider) {
        this.module = module;
        this.companyCampaignStoreProvider = companyCampaignStoreProvider;
        this.userApiProvider = userApiProvider;
    }

    @Override
    public FeatureChecker get() {
        return provideFeatureChecker(module, companyCampaignStoreProvider.get(), userApiProvider.get());
    }

    public static ProvideFeatureCheckerFactory create(UiModule module, Provider<CompanyCampaignStore> companyCampaignStoreProvider, Provider<UserApi> userApiProvider) {
        return new ProvideFeatureCheckerFactory(module, companyCampaignStoreProvider, userApiProvider);
    }

    public static FeatureChecker provideFeatureChecker(UiModule module, CompanyCampaignStore companyCampaignStore, UserApi userApi) {
        FeatureChecker provideNavigator = module.provideNavigator(companyCampaignStore, userApi);
        // Throws NullPointerException with this message when provideNavigator returns null.
        return Preconditions.checkNotNull(provideNavigator, "Cannot return null from a non-@Nullable @Provides method");
    }
}
