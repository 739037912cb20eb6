/*
 * Provides the quick-post compose bindings: a channel spinner adapter, an account dropdown adapter
 * and a presenter that receives both. None of the four bindings is scoped, so every injection
 * builds new objects, and each dropdown adapter gets its own new ComposeMessageLauncher. Both
 * adapters inflate their views with the LayoutInflater of the ActivityHost passed to the
 * constructor.
 */
package com.lorrezo.android.ui.di;

import android.content.Context;
import android.view.animation.RotateAnimation;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.network.RequestTagRegistry;
import app.ui.presenter.SwitcherMenuView;
import app.ui.presenter.QuickPostPresenter;

import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.FeatureChecker;
import com.lorrezo.android.ui.compose.ComposeMessageLauncher;
import com.lorrezo.android.ui.compose.NoChannelSpinnerAdapter;
import com.lorrezo.android.ui.compose.SocialAccountDropdownAdapter;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.Navigator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(includes = AnimationModule.class)
public class ComposeModule3 {
    /**
     * Used only for its LayoutInflater, which both adapters need.
     */
    private ActivityHost host;

    public ComposeModule3(ActivityHost host) {
        this.host = host;
    }

    @Provides
    public NoChannelSpinnerAdapter provideComposeView(Context context){
       return new NoChannelSpinnerAdapter(host.getLayoutInflater(), context);
    }

    @Provides
    public ComposeMessageLauncher provideComposeModel(){
        return new ComposeMessageLauncher();
    }

    @Provides
    SwitcherMenuView provideComposePresenter(Context host2, NoChannelSpinnerAdapter model, @Named("quickpostArrayAdapter")SocialAccountDropdownAdapter quickpostAdapter, ListItemViewFactory iconHelper, CompanyCampaignStore store, AccountApi api, @Named("rotateAroundCenterAnimation")RotateAnimation ra, RequestTagRegistry reg, Navigator n, FeatureChecker fc){
        // Exposed as SwitcherMenuView, so consumers see only that type. The @Named qualifier
        // selects the adapter built by provideQuickpostAdapter.
        return new QuickPostPresenter(iconHelper, host2, model, quickpostAdapter, store, api, ra, reg, n, fc);
    }

    @Provides
    @Named("quickpostArrayAdapter")
    public SocialAccountDropdownAdapter provideQuickpostAdapter(Context c, ComposeMessageLauncher model){
        return new SocialAccountDropdownAdapter(host.getLayoutInflater(), c, model);
    }
}
