/*
 * Declares the binding contract for the assign-item screen: six view references fixed at
 * construction and two bindable variables, inboxItem and assignItemContext, whose setters
 * subclasses implement. The constructor passes the binding component, root and observed-field
 * count to ViewDataBinding and then only stores the views it is handed. InboxAssignItemBindingImpl
 * in the same package supplies those views from the inflated layout and turns variable changes
 * into text and visibility updates.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrezo.android.ui.inbox.InboxItem;
import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel;
import com.lorrezo.android.ui.views.FontTextView;

public abstract class InboxAssignItemBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FontTextView individualsText;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final FontTextView teamsText;
    @NonNull
    public final FontTextView topicsText;
    @NonNull
    public final FontTextView warningText;
    /**
     * Written by the subclass setters below and read back when bindings execute.
     */
    @Bindable
    protected InboxItem inboxItem;
    @Bindable
    protected AssignItemContextParcel assignItemContext;

    protected InboxAssignItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, FontTextView individualsText, SwipeRefreshLayout refreshLayout, FontTextView teamsText,
            FontTextView topicsText, FontTextView warningText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.individualsText = individualsText;
        this.refreshLayout = refreshLayout;
        this.teamsText = teamsText;
        this.topicsText = topicsText;
        this.warningText = warningText;
    }

    public abstract void setInboxItem(@Nullable InboxItem inboxItem);

    public abstract void setAssignItemContext(@Nullable AssignItemContextParcel assignItemContext);
}
