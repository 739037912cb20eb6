/*
 * Binds the inbox screen from the inbox state handler and the presenter, tracked as dirty bits.
 * 0x1 means the handler was replaced or reported any change. 0x2 means the presenter was replaced.
 * 0x4 and 0x8 mean handler field ids 15 and 3 changed. 0x10 means invalidateAll. executeBindings
 * tests masks built from these bits and updates only the outputs they cover: search view
 * visibility, search query and result text, query listener, filter button click and filter bar
 * visibility. The handler is observed through updateRegistration, so its property changes arrive
 * in onFieldChange. The presenter is read only when it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.presenter.InboxStreamPresenter;
import util.StringUtils2;
import com.lorrezo.android.R;
import com.lorrezo.android.net.dto.StreamItemsFilterDto;
import com.lorrezo.android.ui.inbox.InboxDataBindingHandler;
import com.lorrezo.android.ui.mvp.views.impl.NavigationDrawerView;
import com.lorrezo.android.ui.mvp.views.impl.SocialInboxView;
import com.lorrezo.android.ui.mvp.views.impl.StreamSelectorDropdownView;
import com.lorrezo.android.ui.views.FontTextView;
import com.lorrezo.android.ui.views.MultipleSwipeRefreshTargetsLinearLayout;

public class InboxBinding extends InboxBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 7 to 23 are found by id. Slots 0 to 6 are the tagged root, drawer, social inbox,
        // search view, filter bar, result text and filter button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inbox_header, 7);
        sViewsWithIds.put(R.id.inbox_header_noStreams, 8);
        sViewsWithIds.put(R.id.inbox_header_reset_stream, 9);
        sViewsWithIds.put(R.id.inbox_header_filter_container, 10);
        sViewsWithIds.put(R.id.inbox_header_filter, 11);
        sViewsWithIds.put(R.id.inbox_header_filter_applied, 12);
        sViewsWithIds.put(R.id.inbox_header_selector, 13);
        sViewsWithIds.put(R.id.inbox_header_selector_image, 14);
        sViewsWithIds.put(R.id.inbox_header_selector_tab, 15);
        sViewsWithIds.put(R.id.inbox_header_selector_stream, 16);
        sViewsWithIds.put(R.id.inbox_swipe_refresh_layout, 17);
        sViewsWithIds.put(R.id.inbox_swipe_container, 18);
        sViewsWithIds.put(R.id.inbox_noItems, 19);
        sViewsWithIds.put(R.id.inbox_noItems_text, 20);
        sViewsWithIds.put(R.id.inbox_stream_items, 21);
        sViewsWithIds.put(R.id.inbox_search_hidden, 22);
        sViewsWithIds.put(R.id.inbox_ad_banner, 23);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final FontTextView searchResultText;

    /**
     * Created on first need and reused across rebinds, each time pointed at the current presenter.
     */
    private InboxClickListener listener;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x10.
     */
    private long mDirtyFlags = -1L;

    public InboxBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots, one above the highest index, 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private InboxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves a single observable slot, used by the inbox state at
        // index 0.
        super(bindingComponent, root, 1, (NavigationDrawerView) bindings[1], (RelativeLayout) bindings[7], (ImageView) bindings[11], (ImageView) bindings[12], (LinearLayout) bindings[10], (FontTextView) bindings[8], (ImageView) bindings[9], (SearchView) bindings[3], (StreamSelectorDropdownView) bindings[13], (ImageView) bindings[14], (FontTextView) bindings[16], (FontTextView) bindings[15], (ScrollView) bindings[19], (FontTextView) bindings[20], (ImageView) bindings[6], (LinearLayout) bindings[4], (RecyclerView) bindings[21], (SocialInboxView) bindings[2], (MultipleSwipeRefreshTargetsLinearLayout) bindings[18], (SwipeRefreshLayout) bindings[17], (View) bindings[22], (View) bindings[23]);
        this.drawer.setTag(null);
        this.searchView.setTag(null);
        this.filterButton.setTag(null);
        this.filterAppliedBar.setTag(null);
        this.socialInbox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchResultText = (FontTextView) bindings[5];
        this.searchResultText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every output mask (0x11, 0x12, 0x15, 0x19, 0x1d), so a full
                // invalidation rewrites every bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // binding ids: 4 = inboxState, 17 = presenter
            if (4 == variableId) {
                setInboxState((InboxDataBindingHandler) variable);
            }
            else if (17 == variableId) {
                setPresenter((InboxStreamPresenter) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setInboxState(@Nullable InboxDataBindingHandler inboxState) {
        // Drops the observer on the previous handler and registers one on the new handler before
        // the field is stored. Without this, later property changes would not reach onFieldChange.
        updateRegistration(0, inboxState);
        this.inboxState = inboxState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable InboxStreamPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable. Any other id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onInboxFieldChanged((InboxDataBindingHandler) object, fieldId);
        }
        return false;
    }

    private boolean onInboxFieldChanged(InboxDataBindingHandler inboxState, int fieldId) {
        // Id 0 is the library's all-properties id, so it dirties the same bit as replacing the
        // handler. Returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock, so changes made during the pass set fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StreamItemsFilterDto inboxStateStreamItemsFilter = null;
        String inboxStateStreamItemsFilterSearchQueryInboxSocialinboxSearchQueryPresenterInboxStateStreamItemsFilterSearchQuery = null;
        String presenterInboxStateStreamItemsFilterSearchQuery = null;
        SearchView.OnQueryTextListener inboxStateQueryTextListener = null;
        boolean inboxStateIsNotHighlighted = false;
        InboxStreamPresenter presenter = this.presenter;
        InboxClickListener presenterListener = null;
        int inboxStateIsNotHighlightedSearchViewVISIBLESearchViewGONE = 0;
        InboxDataBindingHandler inboxState = this.inboxState;
        boolean inboxStateIsNotHighlightedFilterAppliedBarVISIBLEFilterAppliedBarGONE = false;
        int presenterInboxStateStreamItemsFilterSearchQueryFilterAppliedBarVISIBLEFilterAppliedBarGONE = 0;
        // 0x1d covers every handler-related bit plus invalidateAll. A pass caused only by a new
        // presenter, bit 0x2, skips this block.
        if((dirtyFlags & 0x1dL) != 0) {
                if(inboxState != null) {
                    // read inboxState.isNotHighlighted
                    inboxStateIsNotHighlighted = inboxState.isNotHighlighted();
                }
            if((dirtyFlags & 0x15L) != 0) {
                if(inboxStateIsNotHighlighted) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x1dL) != 0) {
                if(inboxStateIsNotHighlighted) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so the search view shows only when
            // isNotHighlighted is true. The value is applied only under mask 0x15.
            inboxStateIsNotHighlightedSearchViewVISIBLESearchViewGONE = ((dirtyFlags & 0x15L) != 0 && !inboxStateIsNotHighlighted) ? 8 : 0;
            if ((dirtyFlags & 0x19L) != 0) {
                if(inboxState != null) {
                    // read inboxState.stream_items_filter
                    inboxStateStreamItemsFilter = inboxState.getStreamItemsFilter();
                }
                // A missing filter leaves the query null. That null is still formatted into the
                // result text and passed to bindQuery.
                presenterInboxStateStreamItemsFilterSearchQuery = ((inboxStateStreamItemsFilter != null) ? (inboxStateStreamItemsFilter.getSearchQuery()) : (null));
                inboxStateStreamItemsFilterSearchQueryInboxSocialinboxSearchQueryPresenterInboxStateStreamItemsFilterSearchQuery = this.searchResultText.getResources().getString(R.string.socialinbox_search_query, presenterInboxStateStreamItemsFilterSearchQuery);
            }
            if((dirtyFlags & 0x11L) != 0 && inboxState != null) {
                    // read inboxState.onQueryTextListener
                    inboxStateQueryTextListener = inboxState.onQueryTextListener;
            }
        }
        if ((dirtyFlags & 0x12L) != 0 && presenter != null) {
            presenterListener = (((listener == null) ? (listener = new InboxClickListener()) : (listener)).withPresenter(presenter));
        }
        // 0x400 is set only when isNotHighlighted is true, so the query is checked for emptiness
        // only in that case.
        if ((dirtyFlags & 0x400L) != 0) {
            if (inboxState != null) {
                inboxStateStreamItemsFilter = inboxState.getStreamItemsFilter();
            }
            if (inboxStateStreamItemsFilter != null) {
                presenterInboxStateStreamItemsFilterSearchQuery = inboxStateStreamItemsFilter.getSearchQuery();
            }
            // For example, isNotHighlighted true with query "cats" gives true here, and the filter
            // bar later becomes visible.
            inboxStateIsNotHighlightedFilterAppliedBarVISIBLEFilterAppliedBarGONE = StringUtils2.isNotEmpty(presenterInboxStateStreamItemsFilterSearchQuery);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // When the handler is not "not highlighted", the filter bar is hidden whatever the
            // query.
            if (!inboxStateIsNotHighlighted) {
                inboxStateIsNotHighlightedFilterAppliedBarVISIBLEFilterAppliedBarGONE = false;
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                dirtyFlags |= (inboxStateIsNotHighlightedFilterAppliedBarVISIBLEFilterAppliedBarGONE) ? 0x40L : 0x20L;
            }
            // The visibility stays 0 (VISIBLE) only when the query is non-empty. Otherwise it
            // becomes 8 (GONE), so an empty or null query hides the bar.
            if (!inboxStateIsNotHighlightedFilterAppliedBarVISIBLEFilterAppliedBarGONE) {
                presenterInboxStateStreamItemsFilterSearchQueryFilterAppliedBarVISIBLEFilterAppliedBarGONE = 8;
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.searchView.setVisibility(inboxStateIsNotHighlightedSearchViewVISIBLESearchViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Binds the query through the handler's own static adapter, not through a text setter.
            com.lorrezo.android.ui.inbox.InboxDataBindingHandler.bindQuery(this.searchView, presenterInboxStateStreamItemsFilterSearchQuery);
            TextViewBindingAdapter.setText(this.searchResultText, inboxStateStreamItemsFilterSearchQueryInboxSocialinboxSearchQueryPresenterInboxStateStreamItemsFilterSearchQuery);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                com.lorrezo.android.ui.inbox.InboxDataBindingHandler.bindQueryTextListener(this.searchView, inboxStateQueryTextListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Runs for a new presenter or on invalidateAll, and may install null.
            this.filterButton.setOnClickListener(presenterListener);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            this.filterAppliedBar.setVisibility(presenterInboxStateStreamItemsFilterSearchQueryFilterAppliedBarVISIBLEFilterAppliedBarGONE);
        }
    }
    // Listener Stub Implementations
    public static class InboxClickListener implements android.view.View.OnClickListener {
        private InboxStreamPresenter presenter;

        public InboxClickListener withPresenter(InboxStreamPresenter presenter) {
            this.presenter = presenter;
            // Returns null for a null presenter, so a caller that sets the result as the click
            // listener removes click handling instead of installing a listener with no presenter.
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the presenter.
            this.presenter.onFilterClick(arg0);
        }
    }
}
