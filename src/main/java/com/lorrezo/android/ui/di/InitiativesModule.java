/*
 * Dagger module for the campaign dropdown. It builds the CampaignDropdownPresenter, exposed as a
 * CampaignListView, and the CampaignArrayAdapter that presenter displays, and both use the host's
 * layout inflater. The data bindings come from InitiativesDataModule.
 */
package com.lorrezo.android.ui.di;

import android.animation.ValueAnimator;
import android.content.Context;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.inbox.CampaignArrayAdapter;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Bus;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.SettingsStore;
import app.network.RequestTagRegistry;
import app.ui.presenter.CampaignDropdownPresenter;
import app.ui.presenter.CampaignListView;
import errors.ErrorListener;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module(includes = InitiativesDataModule.class)
public class InitiativesModule {
    /**
     * The host is read at provide time for its layout inflater, so it must be usable whenever
     * these bindings are requested.
     */
    private ActivityHost host;

    public InitiativesModule(ActivityHost host) {
        this.host = host;
    }

    @Provides
    public CampaignListView providePresenter(
            SettingsStore itemSource,
            ErrorListener preferences,
            CompanyCampaignStore dataLoader,
            AccountApi stateStore,
            RequestTagRegistry analytics,
            ListItemViewFactory imageLoader,
            ScreenHelper themeHelper,
            @Named("initiativesAnimator") ValueAnimator animator,
            CampaignArrayAdapter inboxAdapter,
        StringResources resourceHelper, Bus bus) {

        // The inflater comes from the host rather than the graph, and resourceHelper is passed
        // before inboxAdapter, the reverse of this method's parameter order.
        return new CampaignDropdownPresenter(itemSource,
                host.getLayoutInflater(),
                preferences,
            dataLoader,
            stateStore,
            analytics,
            imageLoader,
            themeHelper,
            animator,
            resourceHelper,
            inboxAdapter,
            bus);
    }

    @Provides
    CampaignArrayAdapter provideDropdownAdapter(Context context, SettingsStore itemSource) {
        // Unscoped, so each request, including the one made for the presenter, builds a new
        // adapter with the dropdown layout and the host's inflater.
        return new CampaignArrayAdapter(context,
                R.layout.common_initiative_dropdown,
                host.getLayoutInflater(),
                itemSource);
    }
}
