/*
 * Abstract activity base that ties a shared toolbar and navigation drawer to three injected
 * presenters: a left-container presenter listing campaigns, a right-container presenter for
 * streams, campaigns and accounts, and a tab presenter bound to the drawer layout. onCreate sets
 * up the toolbar first and then attaches all three presenters. Lifecycle callbacks refresh or tear
 * down their popups. The event methods push each new list or request state into the presenters;
 * none of them carries a subscription annotation here, so subclasses or other code must call them.
 */
package com.lorrezo.android.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.compose.view.DrawerView;
import requests.FetchStartedEvent;
import requests.RequestFinishedEvent;
import mapper.ComposeMessageContextMapper;
import app.ui.presenter.CampaignListView;
import app.ui.presenter.SwitcherMenuView;
import app.ui.presenter.TabsView;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.CampaignEvent;
import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.managers.events.ItemListEvent;
import com.lorrezo.android.managers.events.UserListEvent;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.util.SelectionEventHandler;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseNavigationDrawerActivity extends SFBaseActivity {
    @Inject
    AccountApi requestManager;
    @Inject
    CampaignListView toolbarPresenter;
    @Inject
    SwitcherMenuView rightToolbarPresenter;
    @Inject
    TabsView drawerPresenter;
    @Inject
    CompanyCampaignStore campaignRepository;
    @Inject
    SelectionEventHandler updateHandler;
    @Inject
    ComposeMessageContextMapper parcelWrapper;

    /**
     * This only ever hides the left toolbar content, once the drawer has tabs; nothing in this
     * class shows it again.
     */
    private void updateToolbarVisibility() {
        if(drawerPresenter.hasTabs()) {
            toolbarPresenter.hide();
        }
    }

    /**
     * Overrides must call super so that initToolbar still runs before onCreate goes on to use
     * toolbar and actionBar.
     */
    @CallSuper
    protected void setupNavigation() {
        initToolbar();
    }

    protected void onCampaignsChanged(ItemListEvent event) {
        List<Privilege> campaigns = event.getItems();
        rightToolbarPresenter.showStreams(campaigns);
    }

    /**
     * The start and the end of a request get the same handling: the campaign list view is
     * refreshed and the right-side menu is closed.
     */
    public void onRequestEnded(RequestFinishedEvent event) {
        toolbarPresenter.refresh();
        rightToolbarPresenter.dismiss();
    }

    public void onRequestStarted(FetchStartedEvent event) {
        toolbarPresenter.refresh();
        rightToolbarPresenter.dismiss();
    }

    /**
     * Both toolbar sides get the same list before visibility is rechecked, and the selection
     * handler sees the event last.
     */
    protected void onCampaignListUpdated(CampaignListEvent event) {
        List<Campaign> campaigns = event.getCampaigns();
        toolbarPresenter.showCampaigns(campaigns);
        rightToolbarPresenter.showCampaigns(campaigns);
        updateToolbarVisibility();
        updateHandler.handleAccountEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerPresenter.onConfigurationChanged(newConfig);
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupNavigation();

        // This must follow setupNavigation, because the drawer is given toolbar and both
        // presenters are mounted into toolbar's left and right containers.
        DrawerView drawer = (DrawerView)findViewById(R.id.drawer_layout);
        drawerPresenter.attach(drawer, this);
        drawerPresenter.setToolbar(toolbar);
        toolbarPresenter.attachToGroup(
            (ViewGroup)toolbar.findViewById(R.id.common_toolbar_left_container), getLayoutInflater());
        actionBar.setDisplayHomeAsUpEnabled(true);

        rightToolbarPresenter.setActivity(this);
        rightToolbarPresenter.createView(
            (ViewGroup)toolbar.findViewById(R.id.common_toolbar_right_container), getLayoutInflater());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the drawer gets a chance at the item; anything it declines returns false without
        // reaching the superclass.
        if (drawerPresenter.onMenuItemSelected(item)) {
            return true;
        }

        return false;
    }

    @CallSuper
    @Override
    protected void onPause() {
        // Presenter menus and popups are cleared before super.onPause runs.
        rightToolbarPresenter.clear();
        toolbarPresenter.dismissPopup();
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // savedInstanceState is null on a first launch, so restoreTabs is handed null in that
        // case.
        drawerPresenter.restoreTabs(savedInstanceState);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();

        // The stored campaign, if there is one, is reselected before the refresh; with none, only
        // the refresh runs.
        Campaign selectedCampaign = campaignRepository.getCampaign();

        if(selectedCampaign != null) {
            toolbarPresenter.selectCampaign(selectedCampaign);
        }
        toolbarPresenter.refresh();

        // Dismissing before showing leaves the right-side menu freshly shown on every resume.
        rightToolbarPresenter.dismiss();
        rightToolbarPresenter.show();
    }

    protected void onSelectedCampaignUpdated(CampaignEvent event) {
        toolbarPresenter.selectCampaign(event.getCampaign());
        updateToolbarVisibility();

        // Social services are refetched only for an enabled campaign, and failures go to the
        // inherited errorListener.
        if(event.isEnabled()) {
            requestManager.fetchSocialServices(errorListener);
        }
    }

    protected void onSocialServicesUpdated(UserListEvent event) {
        List<SocialService> accounts = event.getUsers();
        rightToolbarPresenter.showAccounts(accounts);
    }
}
