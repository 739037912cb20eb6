/*
 * Shows a stream's items in a RecyclerView and swaps it for a scrollable placeholder message while
 * loading, while waiting for a refresh, or when no streams are configured. onFinishInflate has to
 * run first: it injects the string and scroll helpers, finds the child views and wires the
 * swipe-to-refresh and scroll listeners, and until then every view field is null. A presenter then
 * supplies the layout manager, the adapter and the callbacks through setters. The overscroll
 * callback gets true for a pull-to-refresh and false for a pagination request near the end of the
 * list. The scroll-stopped callback gets the first visible position once scrolling settles.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.di.UiModule;
import com.lorrezo.android.ui.util.ListScrollHelper;
import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.views.FontTextView;
import com.lorrezo.android.ui.views.MultipleSwipeRefreshTargetsLinearLayout;

import javax.inject.Inject;

import app.api.Converter;
import app.ui.presenter.InboxStreamPresenter;
import app.compose.view.StreamListView;
import app.compose.view.StreamSelectorView;

public class SocialInboxView extends LinearLayout implements StreamListView {
    private ScrollView noItemsScrollView;
    private FontTextView noItemsText;
    private FontTextView noStreamsView;
    private View resetStreamView;
    private View filterButton;
    private View filterAppliedView;
    private StreamSelectorView streamSelector;
    private RecyclerView streamItemsView;
    MultipleSwipeRefreshTargetsLinearLayout swipeContainer;
    private SwipeRefreshLayout swipeRefresh;
    private Converter<Boolean, Void> overscrollCallback;
    private Converter<Integer, Void> scrollStoppedCallback;
    /**
     * Wall-clock millis of the last pagination request; starting at 0 lets the first request
     * through at once.
     */
    private long lastOverscrollTime = 0;
    @Inject
    StringResources stringResolver;
    @Inject
    ListScrollHelper paginationHelper;

    public SocialInboxView(Context context) {
        super(context);
    }

    public SocialInboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialInboxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The adapter stays attached, so isEmpty still reports the adapter's count after the list is
     * cleared.
     */
    private void clearStreamItems() {
        streamItemsView.setVisibility(View.GONE);
        streamItemsView.removeAllViews();
    }

    @Override
    public void setLoading(boolean loading) {
        // Loading shows the placeholder and hides the list, and not loading does the reverse; the
        // swipe container gets the inverse flag, matching the false passed wherever else the
        // placeholder is shown.
        noItemsScrollView.setVisibility(loading ? View.VISIBLE : View.GONE);
        swipeContainer.selectActiveView(!loading);
        if (loading) {
            noItemsText.updateTextValue(stringResolver.getString(R.string.socialinbox_noItems));
            clearStreamItems();
        } else {
            streamItemsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasMoreItems(){
        // Needs setLayoutManager to have supplied a LinearLayoutManager first, or the cast fails;
        // the fixed value 30 is passed to the helper unchanged.
        return paginationHelper.isNearEnd((LinearLayoutManager)streamItemsView.getLayoutManager(), 30);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Exactly one of the two header views is visible: enabled shows the filter-applied
        // indicator, and disabled shows the plain filter button.
        filterButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
        filterAppliedView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        // The flag drives the spinner's refreshing state directly rather than scrolling.
        swipeRefresh.setRefreshing(enabled);
    }

    @Override
    public void scrollToTop() {
        clearStreamItems();
        // Same placeholder path as refreshStreams, but with the refresh-to-load message and the
        // header left as is.
        noItemsScrollView.setVisibility(View.VISIBLE);
        noItemsText.updateTextValue(stringResolver.getString(R.string.socialinbox_refreshToLoad));
        swipeContainer.selectActiveView(false);
    }

    @Override
    public void showEmptyView() {
        // Counterpart of refreshStreams, which shows the no-streams header and closes the selector
        // popup.
        noStreamsView.setVisibility(View.GONE);
        streamSelector.setPopupVisible(true);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean isEmpty() {
        // Requires setStreamItemsAdapter to have run, since the adapter is read without a check.
        return streamItemsView.getAdapter().getItemCount() == 0;
    }

    @Override
    protected void onFinishInflate() {
        // The next step injects stringResolver and paginationHelper through the application's
        // activity subcomponent, so the application context must be an InjectingApplication.
        super.onFinishInflate();

        ((InjectingApplication)getContext().getApplicationContext()).activitySubcomponent.inject(this);

        noItemsScrollView = findViewById(R.id.inbox_noItems);
        noItemsText = findViewById(R.id.inbox_noItems_text);
        noStreamsView = findViewById(R.id.inbox_header_noStreams);
        resetStreamView = findViewById(R.id.inbox_header_reset_stream);
        filterButton = findViewById(R.id.inbox_header_filter);
        filterAppliedView = findViewById(R.id.inbox_header_filter_applied);
        streamSelector = findViewById(R.id.inbox_header_selector);
        streamItemsView = findViewById(R.id.inbox_stream_items);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        streamItemsView.setHasFixedSize(true);
        streamItemsView.setItemAnimator(new DefaultItemAnimator());
        swipeContainer = findViewById(R.id.inbox_swipe_container);
        swipeContainer.setItemsView(streamItemsView);
        swipeContainer.setNoItemsView(noItemsScrollView);
        // Starts on the placeholder side, the same state scrollToTop and refreshStreams return to.
        swipeContainer.selectActiveView(false);
        swipeRefresh = findViewById(R.id.inbox_swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(UiModule.accentColors);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // True marks a user-driven refresh; setOverscrollCallback must be called before
                // the user can pull, because this call has no null check.
                overscrollCallback.convert(true);
            }
        });
        streamItemsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when scrolling settles, not on every frame; the reported position can
                // later be passed back to scrollToPosition.
                if (scrollStoppedCallback != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = ((LinearLayoutManager)streamItemsView.getLayoutManager()).findFirstVisibleItemPosition();
                    scrollStoppedCallback.convert(position);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Ask for more items near the end of the list, at most once every 500 ms
                if (overscrollCallback != null && System.currentTimeMillis() > lastOverscrollTime + 500 && hasMoreItems()) {
                    overscrollCallback.convert(false);
                    // The time is taken after the callback returns. For example, if a request
                    // finishes at 1000, the next one can happen only once the clock passes 1500.
                    lastOverscrollTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Offset 0 aligns the item with the top edge of the list.
     */
    @Override
    public void scrollToPosition(int position) {
        ((LinearLayoutManager)streamItemsView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void setFiltersCallback(Converter<Void, Void> filtersCallback) {
        // Both header views call the same callback, and each call replaces the listeners set by
        // any earlier call.
        filterButton.setOnClickListener(view -> onFilterClicked(filtersCallback, view));
        filterAppliedView.setOnClickListener(view -> onFilterAppliedClicked(filtersCallback, view));
    }

    @Override
    public void setFiltersEnabled(boolean enabled) {
        // Hides or shows the whole filter container, separately from the button or indicator swap
        // done in setRefreshEnabled.
        findViewById(R.id.inbox_header_filter_container).setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        streamItemsView.setLayoutManager(layoutManager);
    }

    @Override
    public void setOverscrollCallback(Converter<Boolean, Void> callback) {
        overscrollCallback = callback;
    }

    @Override
    public void setPresenter(InboxStreamPresenter presenter) {

    }

    @Override
    public void setResetStreamCallback(final Converter<Void, Void> resetStreamCallback) {
        resetStreamView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the Void argument.
                resetStreamCallback.convert(null);
            }
        });
    }

    @Override
    public void setScrollStoppedCallback(Converter<Integer, Void> callback) {
        scrollStoppedCallback = callback;
    }

    @Override
    public void setStreamItemsAdapter(RecyclerView.Adapter adapter) {
        streamItemsView.setAdapter(adapter);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public StreamSelectorView getStreamSelector() {
        return streamSelector;
    }

    @Override
    public void refreshStreams() {
        // Shows the no-streams-configured message and header, closes the selector popup and
        // returns the swipe container to the placeholder.
        clearStreamItems();
        noItemsScrollView.setVisibility(View.VISIBLE);
        noItemsText.updateTextValue(stringResolver.getString(R.string.socialinbox_noStreamsConfigured));
        noStreamsView.setVisibility(View.VISIBLE);
        streamSelector.setPopupVisible(false);
        swipeContainer.selectActiveView(false);
    }

    private static void onFilterClicked(Converter<Void, Void> filtersCallback, View button) {
        filtersCallback.convert(null);
    }

    private static void onFilterAppliedClicked(Converter<Void, Void> filtersCallback, View button) {
        filtersCallback.convert(null);
    }
}
