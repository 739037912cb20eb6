/*
 * Navigation-drawer screen listing approvals, with an ApprovalsView presenter driving the
 * ApprovalListener view and a toolbar control. onCreate wires presenter and view, restores whether
 * the first fetch already ran, and starts the collapsed-messages fetch once. Otto handlers update
 * the drawer's accounts, tabs and title, pass approval lists to the presenter, and toggle the
 * loading state for APPROVALS requests. Results from the detail screen (request code 1) either
 * report a deleted id or reload that approval from ApprovalDao.
 */
package com.lorrezo.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.ItemListEvent;
import com.lorrezo.android.managers.events.ApprovalState;
import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.managers.events.LabelEvent;
import com.lorrezo.android.managers.events.CampaignEvent;
import com.lorrezo.android.managers.events.UserListEvent;
import com.lorrezo.android.models.impl.Approval;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import app.api.MessageApi;
import app.dao.ApprovalDao;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import app.ui.presenter.ApprovalsView;
import requests.FetchStartedEvent;
import requests.RequestEvent;
import requests.RequestFinishedEvent;
import app.compose.view.ApprovalListener;

public class ApprovalsListActivity extends BaseNavigationDrawerActivity {
    private ApprovalListener listView;
    /**
     * Saved and restored across recreation so the initial fetch runs once per screen rather than
     * on every rotation.
     */
    private boolean initiallyFetched;
    @Inject ApprovalsView presenter;
    @Inject MessageApi fetchController;
    @Inject ApprovalDao approvalService;
    @Inject RequestTagRegistry statusFilter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_approvals_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate so the injected presenter, controller, DAO and
        // registry are ready for the setup below.
        activitySubcomponent =
                ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);

        activitySubcomponent.inject(this);

        super.onCreate(savedInstanceState);

        listView = (ApprovalListener) findViewById(R.id.approvals_list_root);
        // The view must be handed to the presenter before createView and before any approval event
        // arrives.
        presenter.setPresenter(listView);

        presenter.createView((ViewGroup)toolbar.findViewById(R.id.common_toolbar_right_container),
                getLayoutInflater());

        // restoreState has to run before the check below; otherwise a recreated screen would fetch
        // again.
        restoreState(savedInstanceState);

        if(!initiallyFetched) {
            fetchController.fetchCollapsedMessages(
                    true,
                    null,
                    errorListener);

            initiallyFetched = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads whether an APPROVALS request is still pending, so the loading indicator is correct
        // on each resume without waiting for the next fetch event.
        boolean loading = statusFilter.hasPending(RequestType.APPROVALS);
        listView.onSelectionChanged(loading);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            initiallyFetched = savedInstanceState.getBoolean("initiallyFetched", false);
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("initiallyFetched", initiallyFetched);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is acted on.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // -1 is the fallback id when the extra is absent; a deleted result passes the id to
            // onTimestampChanged, otherwise the approval is reloaded by id and passed to
            // onApprovalSelected.
            long messageId = data.getLongExtra("messageId", -1L);
            boolean deleted = data.getBooleanExtra("deleted", false);
            if (deleted) {
                listView.onTimestampChanged(messageId);
            } else {
                Approval approval = approvalService.findById(messageId);
                listView.onApprovalSelected(approval);
            }
        }
    }

    /**
     * Both this handler and servicesUpdated receive every UserListEvent. Do not rely on
     * which runs first.
     */
    @Subscribe
    public void socialServicesUpdated(UserListEvent event) {
        onSocialServicesUpdated(event);
    }

    @Subscribe
    public void servicesUpdated(UserListEvent event) {
        // Each account-list update also resets the drawer selection to the first tab.
        drawerPresenter.showAccounts(event.getUsers());
        drawerPresenter.selectTab(0);
    }

    @Subscribe
    public void applicationViewComponentsUpdated(ItemListEvent event) {
        onCampaignsChanged(event);
        drawerPresenter.showTabs(event.getItems());
    }

    @Subscribe
    public void selectedCampaignUpdated(CampaignEvent event) {
        onSelectedCampaignUpdated(event);
        // Only an enabled campaign event triggers a fresh collapsed-messages fetch, with the same
        // arguments as the initial fetch.
        if (event.isEnabled()) {
            fetchController.fetchCollapsedMessages(true, null, errorListener);
        }
    }

    @Subscribe
    public void campaignListUpdated(CampaignListEvent event) {
        onCampaignListUpdated(event);
    }

    @Subscribe
    public void approvalsListUpdated(ApprovalState event) {
        presenter.showApprovals(event.isApproved(), event.getApprovals());
    }

    @Subscribe
    public void fetchStarted(FetchStartedEvent event) {
        onRequestStarted(event);
        updateLoading(event, true);
    }

    @Subscribe
    public void fetchFinished(RequestFinishedEvent event) {
        onRequestEnded(event);
        updateLoading(event, false);
    }

    /**
     * Shared by fetchStarted and fetchFinished: only APPROVALS events change the list's loading
     * state, true on start and false on finish.
     */
    private void updateLoading(RequestEvent event, boolean isLoading) {
        if (event.getType() == RequestType.APPROVALS) {
            listView.onSelectionChanged(isLoading);
        }
    }

    @Subscribe
    public void productsUpdated(LabelEvent event) {
        drawerPresenter.setTitle(event.getLabel());
    }
}
