/*
 * Shows a paged list of approvals with an empty-state view and a refresh indicator, driven through
 * the ApprovalListener calls. After inflation it injects the adapter, the overscroll callback and
 * the scroll helper. onCancelled then attaches the adapter, a linear layout manager and a
 * decoration, plus a scroll listener that asks for more items through the overscroll callback.
 * Single approvals are updated or removed through the adapter, and onEnabledChanged switches
 * between the list and the empty view.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Approval;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.di.UiModule;
import com.lorrezo.android.ui.util.ListScrollHelper;

import javax.inject.Inject;
import javax.inject.Named;

import approvals.ApprovalsAdapter;
import app.api.Converter;
import app.compose.view.ApprovalListener;
import decoration.ApprovalsItemDecoration;

public class ApprovalsListView extends LinearLayout implements ApprovalListener {

    @Inject
    ApprovalsAdapter presenter;

    @Inject
    @Named("approvals_overscroll_callback")
    Converter<Void, Void> overscrollCallback;

    @Inject
    ListScrollHelper paginationHelper;

    private View emptyView;

    private RecyclerView itemsList;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sets the minimum gap between two page requests. Because lastLoadTime starts at 0, the first
     * near-end scroll triggers a request; a request made at 10000 ms then blocks the next one
     * until after 10500 ms.
     */
    private static long scrollCooldownMillis = 500L;
    private long lastLoadTime;

    private void setupList(ApprovalsAdapter presenter) {
        itemsList.setAdapter(presenter);
        itemsList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemsList.addItemDecoration(new ApprovalsItemDecoration(presenter));
    }

    @Override
    public void onTimestampChanged(long timestamp) {
        presenter.removeApproval(timestamp);
    }

    public ApprovalsListView(Context context) {
        super(context);
    }

    public ApprovalsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApprovalsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing true shows the list and hides the empty view, and false does the reverse, so exactly
     * one of the two is visible.
     */
    @Override
    public void onEnabledChanged(boolean isEnabled) {
        itemsList.setVisibility(isEnabled ? VISIBLE : GONE);
        emptyView.setVisibility(isEnabled ? GONE : VISIBLE);
    }

    @Override
    public void onSelectionChanged(final boolean isEnabled) {
        // Posting queues the change on the view's UI thread instead of applying it at once.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(isEnabled);
            }
        });
    }

    @Override
    public void onApprovalSelected(Approval approval) {
        presenter.updateApproval(approval);
    }

    @Override
    public void onCancelled() {
        // The list gets its adapter, layout manager and scroll listener only here, not at
        // inflation, so nothing shows and no pages load until onCancelled is called.
        setupList(presenter);
        itemsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Request the next page at most once per cooldown period when nearing the end of the list
                if (System.currentTimeMillis() > getLastLoadTime() + getScrollCooldownMillis()
                        && paginationHelper.isNearEnd((LinearLayoutManager) recyclerView.getLayoutManager(), 5)) {
                    overscrollCallback.convert(null);
                    // Recording the time right after the request starts the cooldown, so the burst
                    // of onScrolled calls that follows does not ask for the same page again.
                    setLastLoadTime(System.currentTimeMillis());
                }
            }
        });
    }

    private void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    private static long getScrollCooldownMillis() {
        return scrollCooldownMillis;
    }

    private long getLastLoadTime() {
        return lastLoadTime;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ((InjectingApplication) getContext().getApplicationContext()).activitySubcomponent.inject(this);

        itemsList = (RecyclerView) findViewById(R.id.approvals_list_items);
        emptyView = findViewById(R.id.approvals_list_noItems);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.approvals_list_swipeRefreshLayout);
        // Pull-to-refresh is turned off, so the spinner appears only when onSelectionChanged turns
        // it on.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeResources(UiModule.accentColors);
    }
}
