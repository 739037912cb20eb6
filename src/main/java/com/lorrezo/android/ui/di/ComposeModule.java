/*
 * Dagger module for the compose screen that builds the account list view, the filterable account
 * dropdown adapter, the account dropdown presenter and the publish presenter, each from
 * graph-supplied pieces plus the ActivityHost given to its constructor. The named adapter feeds
 * the dropdown presenter, and the dropdown presenter feeds the publish presenter, so one request
 * for PublishView pulls in that whole chain.
 */
package com.lorrezo.android.ui.di;

import android.animation.ValueAnimator;
import android.content.Context;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.di.ActivityScope;
import app.network.RequestTagRegistry;
import app.ui.presenter.AccountDropdownPresenter;
import app.ui.presenter.ComposeActivityPresenter;
import app.ui.presenter.PublishView;
import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.compose.ChildPositionMapper;
import com.lorrezo.android.ui.compose.ComposeAccountAdapter;
import com.lorrezo.android.ui.compose.ComposeAccountView;
import com.lorrezo.android.ui.compose.SocialAccountDropdownAdapter;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;
import config.ApiConfig;
import errors.ErrorListener;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * Including AnimationModule adds its bindings to any component that installs this module, next to
 * the bindings declared here.
 */
@Module(includes = AnimationModule.class)
public class ComposeModule {

    /**
     * Each provider that needs a LayoutInflater reads it from this host at the moment Dagger calls
     * it, so the host must be able to inflate by then.
     */
    private ActivityHost host;

    public ComposeModule(ActivityHost host) {
        this.host = host;
    }

    /**
     * Arguments pass straight through in the order the ComposeActivityPresenter constructor takes
     * them, and callers see the result only as a PublishView.
     */
    @Provides
    public PublishView providePresenter(ComposeAccountView composeView, ApiConfig model, AccountDropdownPresenter selectionPresenter, AccountApi context, ErrorListener iconMapper) {
        return new ComposeActivityPresenter(composeView, model, selectionPresenter, context, iconMapper);
    }

    @Provides
    public ComposeAccountView provideComposeView(Context context, ChildPositionMapper positionMapper) {
        return new ComposeAccountAdapter(context, host.getLayoutInflater(), positionMapper);
    }

    @Provides
    @Named("selectableChannelsArrayAdapter")
    public SocialAccountDropdownAdapter provideSelectableChannelsArrayAdapter(Context context) {
        // This method is unscoped, so each injection point asking for the named adapter gets a
        // fresh one, built with a null third argument and with filtering switched on before it is
        // handed out.
        SocialAccountDropdownAdapter arrayAdapter = new SocialAccountDropdownAdapter(host.getLayoutInflater(), context, null);
        arrayAdapter.setFilterEnabled(true);
        return arrayAdapter;
    }

    // One per screen: the activity attaches the dropdown the account presenter selects in.
    @Provides @ActivityScope
    AccountDropdownPresenter provideSelectionPresenter(
            ListItemViewFactory viewFactory,
            ScreenHelper screenHelper,
            AccountApi accountApi,
            CompanyCampaignStore dataSource,
            ErrorListener binding,
            @Named("selectableChannelsArrayAdapter") SocialAccountDropdownAdapter selectableChannelsArrayAdapter,
            StringResources org,
            @Named("initiativesAnimator") ValueAnimator initiativesAnimator,
            RequestTagRegistry requestTagStore) {
        // This method is @ActivityScope and the adapter method is not, so the presenter keeps the
        // adapter created when it was first built, while later injections of the named adapter get
        // other instances.
        return new AccountDropdownPresenter(host.getLayoutInflater(), viewFactory, screenHelper, accountApi, dataSource, binding,
                selectableChannelsArrayAdapter, org, initiativesAnimator, requestTagStore);
    }

}
