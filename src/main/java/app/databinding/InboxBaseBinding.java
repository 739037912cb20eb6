/*
 * Declares every view of the inbox screen and its two bindable variables, the inbox state handler
 * and the stream presenter, so that a concrete binding can fill them. The constructor receives
 * each view already cast and passes the binding component, root and local field count to
 * ViewDataBinding. The count tells the base class how many observable objects the subclass will
 * register, as slots for updateRegistration. Subclasses implement both setters to store the
 * variable, mark dirty bits and request a rebind, and their executeBindings reads these fields to
 * set visibility, text and listeners.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.presenter.InboxStreamPresenter;
import com.lorrezo.android.ui.inbox.InboxDataBindingHandler;
import com.lorrezo.android.ui.mvp.views.impl.NavigationDrawerView;
import com.lorrezo.android.ui.mvp.views.impl.SocialInboxView;
import com.lorrezo.android.ui.mvp.views.impl.StreamSelectorDropdownView;
import com.lorrezo.android.ui.views.FontTextView;
import com.lorrezo.android.ui.views.MultipleSwipeRefreshTargetsLinearLayout;

public abstract class InboxBaseBinding extends ViewDataBinding {

    /**
     * The drawer view, set once in the constructor and exposed for callers.
     */
    @NonNull
    public final NavigationDrawerView drawer;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final ImageView filterIcon;

    @NonNull
    public final ImageView filterAppliedIcon;

    @NonNull
    public final LinearLayout filterContainer;

    @NonNull
    public final RecyclerView streamItemsList;

    @NonNull
    public final FontTextView noStreamsText;

    @NonNull
    public final ImageView resetStreamButton;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final StreamSelectorDropdownView streamSelector;

    @NonNull
    public final ImageView streamSelectorImage;

    @NonNull
    public final FontTextView streamSelectorStream;

    @NonNull
    public final FontTextView streamSelectorTab;

    @NonNull
    public final ScrollView noItemsScroll;

    @NonNull
    public final FontTextView noItemsText;

    @NonNull
    public final ImageView filterButton;

    @NonNull
    public final LinearLayout filterAppliedBar;

    @NonNull
    public final SocialInboxView socialInbox;

    @NonNull
    public final MultipleSwipeRefreshTargetsLinearLayout swipeContainer;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Typed only as View, so any widget in that slot fits without a cast.
     */
    @NonNull
    public final View searchHiddenView;

    @NonNull
    public final View adBanner;

    /**
     * InboxBinding registers this handler as an observable in local field slot 0, so changes to
     * its properties mark the binding dirty.
     */
    @Bindable
    protected InboxDataBindingHandler inboxState;

    /**
     * InboxBinding reads this presenter to build the filter button's click listener.
     */
    @Bindable
    protected InboxStreamPresenter presenter;

    /**
     * The parameter order differs from the field order. Several parameters share a type, such as
     * ImageView and FontTextView, so swapping two of them compiles and silently binds the wrong
     * view.
     */
    protected InboxBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, NavigationDrawerView drawer, RelativeLayout headerLayout, ImageView filterIcon, ImageView filterAppliedIcon, LinearLayout filterContainer, FontTextView noStreamsText, ImageView resetStreamButton, SearchView searchView, StreamSelectorDropdownView streamSelector, ImageView streamSelectorImage, FontTextView streamSelectorStream, FontTextView streamSelectorTab, ScrollView noItemsScroll, FontTextView noItemsText, ImageView filterButton, LinearLayout filterAppliedBar, RecyclerView streamItemsList, SocialInboxView socialInbox, MultipleSwipeRefreshTargetsLinearLayout swipeContainer, SwipeRefreshLayout swipeRefresh, View searchHiddenView, View adBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawer = drawer;
        this.headerLayout = headerLayout;
        this.filterIcon = filterIcon;
        this.filterAppliedIcon = filterAppliedIcon;
        this.filterContainer = filterContainer;
        this.noStreamsText = noStreamsText;
        this.resetStreamButton = resetStreamButton;
        this.searchView = searchView;
        this.streamSelector = streamSelector;
        this.streamSelectorImage = streamSelectorImage;
        this.streamSelectorStream = streamSelectorStream;
        this.streamSelectorTab = streamSelectorTab;
        this.noItemsScroll = noItemsScroll;
        this.noItemsText = noItemsText;
        this.filterButton = filterButton;
        this.filterAppliedBar = filterAppliedBar;
        this.streamItemsList = streamItemsList;
        this.socialInbox = socialInbox;
        this.swipeContainer = swipeContainer;
        this.swipeRefresh = swipeRefresh;
        this.searchHiddenView = searchHiddenView;
        this.adBanner = adBanner;
    }

    /**
     * Implementations also notify property id 4 and request a rebind.
     */
    public abstract void setInboxState(@Nullable InboxDataBindingHandler inboxState);

    /**
     * Implementations also notify property id 17 and request a rebind.
     */
    public abstract void setPresenter(@Nullable InboxStreamPresenter presenter);
}
