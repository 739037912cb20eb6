/*
 * Runs the settings screen inside a drawer-and-tabs shell. onCreate injects dependencies, binds
 * the company info presenter to the settings view, and attaches the tabs presenter to the drawer
 * and toolbar. Bus subscriptions then feed item, label, company, user, campaign and account events
 * into those presenters. Click handlers clear search history after a confirmation dialog, open an
 * email draft, and start the push, timezone, code-push and privacy screens. An enabled change of
 * the selected campaign reloads social services and tabs.
 */
package com.lorrezo.android.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.CampaignEvent;
import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.managers.events.CompanyEvent;
import com.lorrezo.android.managers.events.ItemListEvent;
import com.lorrezo.android.managers.events.LabelEvent;
import com.lorrezo.android.managers.events.UserEvent;
import com.lorrezo.android.managers.events.UserListEvent;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.SFBaseActivity;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.SelectionEventHandler;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import app.api.AccountApi;
import app.api.Converter;
import app.api.StreamRepository;
import app.compose.view.DrawerView;
import app.compose.view.SettingsView;
import app.dao.SearchSuggestionDao;
import app.ui.presenter.CompanyInfoView;
import app.ui.presenter.TabsView;

public class SettingsActivity extends SFBaseActivity {
    @Inject
    SelectionEventHandler selectionEventHandler;

    @Inject
    DialogFactory2 dialogFactory;

    @Inject
    SearchSuggestionDao searchSuggestionDao;

    @Inject
    AccountApi accountApi;


    @Inject
    CompanyInfoView companyInfoView;

    @Inject
    StreamRepository streamRepository;

    @Inject
    Navigator navigator;

    @Inject
    TabsView tabsView;

    private SettingsView settingsView;

    @Subscribe
    public void applicationViewComponentsUpdated(ItemListEvent event) {
        tabsView.showTabs(event.getItems());
    }


    @Subscribe
    public void campaignListUpdated(CampaignListEvent event) {
        // Forwards to onCampaignsUpdated, which hands the event to selectionEventHandler.
        onCampaignsUpdated(event);
    }

    public void clearSearchHistoryClicked(View view) {
        // The dialog callback deletes every stored search suggestion and confirms with a toast. It
        // returns null only because Converter with a Void result type requires a return value.
        dialogFactory.showChoiceDialog(new Converter<DialogInterface, Void>() {
            @Override
            public Void convert(DialogInterface input) {
                searchSuggestionDao.deleteAll();
                Toast.makeText(SettingsActivity.this, R.string.settings_clear_search_history_success, Toast.LENGTH_LONG).show();
                return null;
            }
        }, this, R.string.settings_clear_search_history,
          R.string.settings_clear_search_history_message,
          R.string.common_dialog_ok);
    }

    public void companySelectionClicked(View view) {
    }

    @Subscribe
    public void defaultCompanyUpdated(CompanyEvent update) {
        companyInfoView.showCompany(update.getCompany());
    }

    public void emailKhorosClicked(View v)
    {
        // Address and subject come from string resources; the subject is URI-encoded so spaces and
        // symbols survive in the mailto query.
        String mailto = "mailto:" + getString(R.string.khoros_email_address) +
          "?subject=" + Uri.encode(getString(R.string.khoros_marketing_app));

        // ACTION_SENDTO with a mailto URI reaches only apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(mailto));

        try
        {
            startActivity(emailIntent);
        }
        catch (ActivityNotFoundException e)
        {
            // With no email app installed the tap only logs an error, and the user sees nothing.
            Log.e("socialapp", "emailKhorosClicked: No email app found.");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_settings;
    }

    public void onCampaignsUpdated(CampaignListEvent event) {
        selectionEventHandler.handleAccountEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        tabsView.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the presenters are available when the base
        // class setup runs.
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.inject(this);
        super.onCreate(savedInstanceState);
        settingsView = (SettingsView) findViewById(R.id.settings_root);
        companyInfoView.bindView(settingsView);
        DrawerView drawerView = (DrawerView) findViewById(R.id.drawer_layout);
        // The tabs presenter gets the drawer layout and this activity; the toolbar it gets next is
        // the one inherited from the base class.
        tabsView.attach(drawerView, this);
        tabsView.setToolbar(toolbar);
        showBackArrow();
        showAndInitDefaultTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu handling is left entirely to tabsView; returning false marks any other item as not
        // consumed here.
        if (tabsView.onMenuItemSelected(item)) return true;
        return false;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Tabs are restored in onPostCreate, which runs after onCreate has attached tabsView to
        // the drawer.
        tabsView.restoreTabs(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        companyInfoView.onResume();
    }

    public void onSelectedCampaignUpdated(CampaignEvent event) {
        if (event.isEnabled()) {
            // The social services and the tabs are reloaded only when the selected campaign
            // actually changed.
            accountApi.fetchSocialServices(errorListener);
            streamRepository.fetchTabs(errorListener);
        }
    }

    @Subscribe
    public void onUserUpdated(UserEvent event) {
        // The subtitle shows the user's timezone name, so a user update after a change in
        // TimezonesActivity refreshes it.
        settingsView.getSubtitleLabel().setText(event.getUser().getTimezoneName());
    }

    @Subscribe
    public void productsUpdated(LabelEvent event) {
        tabsView.setTitle(event.getLabel());
    }

    /**
     * Opens the push settings screen directly, while code-push info and the privacy policy go
     * through navigator.
     */
    public void pushClicked(View view) {
        startActivity(new Intent(this, PushSettingsActivity.class));
    }


    @Subscribe
    public void selectedCampaignUpdated(CampaignEvent event) {
        onSelectedCampaignUpdated(event);
    }

    @Subscribe
    public void socialServicesUpdated(UserListEvent event) {
        tabsView.showAccounts(event.getUsers());
        tabsView.selectTab(4);
    }
    public void timezoneClicked(View view) {
        startActivity(new Intent(this, TimezonesActivity.class));
    }

    public void viewCodePushInfo(View v) {
        navigator.openCodePushInfo(this);
    }

    public void viewPrivacyPolicy(View v) {
        navigator.openPrivacyPolicy(this);
    }
}
