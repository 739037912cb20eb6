/*
 * Supplies a Converter<Long, Void> by passing a CompanyCampaignStore and a Navigator to
 * InboxActionModule.provideAssignCallback. get() resolves both providers on every call and goes
 * through the static provideCallback, which can also be called directly with values already in
 * hand.
 */
package com.lorrezo.android.ui.di;

import app.api.Converter;
import app.api.CompanyCampaignStore;

import com.lorrezo.android.ui.util.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLongCallbackFactory3 implements Factory<Converter<Long, Void>> {
    private final InboxActionModule module;
    /**
     * The field names do not follow their types: dataProvider yields the CompanyCampaignStore and
     * helperProvider the Navigator.
     */
    private final Provider<CompanyCampaignStore> dataProvider;
    private final Provider<Navigator> helperProvider;

    public ProvideLongCallbackFactory3(InboxActionModule module, Provider<CompanyCampaignStore> dataProvider, Provider<Navigator> helperProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public Converter<Long, Void> get() {
        return provideCallback(module, dataProvider.get(), helperProvider.get());
    }

    public static ProvideLongCallbackFactory3 create(InboxActionModule module, Provider<CompanyCampaignStore> dataProvider, Provider<Navigator> helperProvider) {
        return new ProvideLongCallbackFactory3(module, dataProvider, helperProvider);
    }

    public static Converter<Long, Void> provideCallback(InboxActionModule instance, CompanyCampaignStore data, Navigator helper) {
        // A null from the module becomes a NullPointerException with the quoted message.
        return Preconditions.checkNotNull(instance.provideAssignCallback(data, helper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
