/*
 * Lists the accounts that liked one stream item, with a search filter and a progress spinner.
 * onCreate reads the streamItemId extra, starts fetchLikes, gives the id to the adapter and keeps
 * the item's key. Account lists and like/unlike results then arrive as bus events and are applied
 * to the adapter. Every request start, finish or failure reposts one check that shows the spinner
 * only while ACCOUNTS_FOR_LIKE or WHO_LIKED requests are registered. Leaving by back or the home
 * arrow refetches the stream items for the stored key.
 */
package com.lorrezo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.StreamRepository;
import requests.FetchStartedEvent;
import requests.RequestFailedEvent;
import requests.RequestFinishedEvent;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.AccountList;
import com.lorrezo.android.managers.events.LongBoolPair;
import com.lorrezo.android.managers.events.LongBoolPair2;
import com.lorrezo.android.ui.di.ComposeHelper;
import com.lorrezo.android.ui.di.UiModule;
import com.lorrezo.android.ui.inbox.AccountLikeAdapter;
import com.lorrezo.android.ui.util.MediaHelper;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class LikesActivity extends SFBaseActivity {
    private SwipeRefreshLayout swipeRefresh;
    @Inject AccountLikeAdapter likesAdapter;
    @Inject StreamRepository streamService;
    @Inject RequestTagRegistry accountsManager;
    @Inject ComposeHelper likesParams;
    /**
     * Set only when a positive streamItemId arrives; otherwise it stays null and is passed as null
     * to fetchItemsByKey on exit.
     */
    private String streamItemKey;
    private SearchView searchView;
    /**
     * One shared Runnable, so every request event posts the same instance.
     */
    private Runnable refreshRunnable = this::refreshSwipe;

    @Subscribe
    public void accountsForLikeUpdated(AccountList accounts) {
        // Applies the new accounts with the current query lowercased, matching the filter that
        // onQueryTextChange applies. Relies on searchView having been set in onCreate.
        likesAdapter.setAccounts(accounts.accounts, searchView.getQuery().toString().toLowerCase());
    }

    /**
     * This method provides the layout for this activity
     *
     * @return The Id of the layout for this activity
     */
    @Override protected int getContentViewId() {
        return R.layout.activity_searchable_list;
    }

    @Override public void onBackPressed() {
        // The parent stream items are refetched by key before the screen closes.
        streamService.fetchItemsByKey(streamItemKey, errorListener, likesParams);
        super.onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate so the injected fields exist while the base
        // class sets up.
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.inject(this);

        super.onCreate(savedInstanceState);
        final RecyclerView recyclerView = findViewById(R.id.items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(likesAdapter);

        searchView = findViewById(R.id.search);
        searchView.setQueryHint(getString(R.string.search_accounts_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextChange(final String query) {
                // Filtering runs on every text change; returning false leaves default handling to
                // the view.
                likesAdapter.setFilter(query.toLowerCase());
                return false;
            }

            @Override public boolean onQueryTextSubmit(final String query) {
                // Submitting adds nothing beyond the live filter.
                return false;
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off; the layout only serves as a progress indicator driven by
        // refreshSwipe.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeResources(UiModule.accentColors);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, and only ids above 0 start a fetch; for 0 or -1 the list
            // stays empty and streamItemKey stays null.
            long streamId = intent.getLongExtra("streamItemId", 0);
            if (streamId > 0) {
                streamService.fetchLikes(streamId, errorListener);
                likesAdapter.setStreamId(streamId);
                streamItemKey = streamService.findStreamItem(streamId).getStreamItemKey();
            }
        }

        showAndInitDefaultTitle();
        showBackArrow();
    }

    @Subscribe
    public void onLikeFailed(LongBoolPair accountIdLikeStatePair) {
        // Applies the reported id and flag to the adapter; unlike onLikeUnlikeFinish, it sends no
        // stream item update.
        likesAdapter.updateLikeState(accountIdLikeStatePair.id, accountIdLikeStatePair.flag);
    }

    @Subscribe
    public void onLikeUnlikeFinish(LongBoolPair2 accountIdLikeStatePair) {
        likesAdapter.updateLikeState(accountIdLikeStatePair.id, accountIdLikeStatePair.flag);
        // After a completed like or unlike, the application is told the stream item changed.
        MediaHelper.notifyStreamItemUpdated(getApplication());
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                streamService.fetchItemsByKey(streamItemKey, errorListener, likesParams);
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Subscribe
    public void onRequestEnd(RequestFinishedEvent event) {
        // Posting defers the spinner update to the view's message queue instead of running it
        // inside the event handler.
        swipeRefresh.post(refreshRunnable);
    }

    @Subscribe
    public void onRequestFailed(RequestFailedEvent event) {
        swipeRefresh.post(refreshRunnable);
    }

    @Subscribe
    public void onRequestStart(FetchStartedEvent event) {
        swipeRefresh.post(refreshRunnable);
    }

    private boolean isLikeRefreshing() {
        // True when the registry holds any request of either type; refreshSwipe turns this into
        // the spinner state.
        return accountsManager.hasAny(RequestType.ACCOUNTS_FOR_LIKE, RequestType.WHO_LIKED);
    }

    private void refreshSwipe() {
        swipeRefresh.setRefreshing(isLikeRefreshing());
    }
}
