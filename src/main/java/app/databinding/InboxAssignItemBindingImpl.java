/*
 * Implements the assign-item binding. The layout's views are collected into a nine-slot array and
 * cast into fields. Every change to the two variables, or to an observed property of
 * assignItemContext, becomes a bit in mDirtyFlags. Setters and onFieldChange only set bits and
 * request a rebind. executeBindings later takes and clears the bits under the instance lock and
 * recomputes just the labels and visibilities whose bits are set: the individuals, teams and
 * topics labels from assignItemContext counts, the team/topic visibility from its
 * fetchedTopicsExist, and the warning text and visibility from inboxItem.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.inbox.InboxItem;
import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel;

public class InboxAssignItemBindingImpl extends InboxAssignItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Slot 1 of the mapped views; held only so its tag can be cleared, since no binding writes to
     * it.
     */
    private final LinearLayout dataLayout;
    /**
     * Slot 5; executeBindings shows it only when inboxItem has a non-null status.
     */
    private final LinearLayout warningLayout;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Views found by id rather than by binding tag: the spinner goes to slot 7 and the data
        // view to slot 8, which the constructor casts to refreshLayout and recyclerView.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.assign_item_spinner, 7);
        viewsWithIds.put(R.id.assign_item_data, 8);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    public InboxAssignItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view into an array of 9 slots, using the layout's binding
        // tags and the viewsWithIds table to decide each view's slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }
    private InboxAssignItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding registers, matching the single
        // slot that setAssignItemContext passes to updateRegistration.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.lorrezo.android.ui.views.FontTextView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (com.lorrezo.android.ui.views.FontTextView) bindings[4]
            , (com.lorrezo.android.ui.views.FontTextView) bindings[2]
            , (com.lorrezo.android.ui.views.FontTextView) bindings[6]
            );
        // The binding tags were only needed by mapBindings to find these views, so they are
        // cleared once the views are held in fields.
        this.individualsText.setTag(null);
        this.teamsText.setTag(null);
        this.topicsText.setTag(null);
        this.warningText.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dataLayout = (android.widget.LinearLayout) bindings[1];
        this.dataLayout.setTag(null);
        this.warningLayout = (android.widget.LinearLayout) bindings[5];
        this.warningLayout.setTag(null);
        // setRootTag attaches this binding to the root view; invalidateAll then forces the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning flag 6 alone is enough, because every mask tested in executeBindings
                // includes 0x40, so all texts and visibilities are recomputed.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match those the setters pass to notifyPropertyChanged; any other id returns
        // false so the caller knows this layout has no such variable, and a value of the wrong
        // type fails the cast with ClassCastException.
        if (2 == variableId) {
            setAssignItemContext((com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel) variable);
        }
        else if (9 == variableId) {
            setInboxItem((com.lorrezo.android.ui.inbox.InboxItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssignItemContext(@Nullable AssignItemContextParcel AssignItemContext) {
        // Registering the object as observed field 0 routes its property changes to onFieldChange
        // with localFieldId 0.
        updateRegistration(0, AssignItemContext);
        this.assignItemContext = AssignItemContext;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setInboxItem(@Nullable InboxItem InboxItem) {
        // inboxItem is not registered for observation, so edits to its fields show only after this
        // setter runs again or invalidateAll is called.
        this.inboxItem = InboxItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; returning false for any other id means no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeAssignItemContext((com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id of the observed context to its dirty bit. fieldId 0 marks the whole
     * object changed, and every assignItemContext mask in executeBindings includes that bit.
     * Unknown property ids return false, so changes to properties this layout does not use cause
     * no rebind.
     */
    private boolean onChangeAssignItemContext(AssignItemContextParcel AssignItemContext, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // topicsCount
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // fetchedTopicsExist
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // individualsCount
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // teamsCount
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals so every computation in this pass sees the same
        // objects.
        AssignItemContextParcel assignItemContext = this.assignItemContext;
        InboxItem inboxItem = this.inboxItem;
        int teamsTextVisibility;
        int individualsCount;
        boolean hasIndividuals;
        int topicsCount;
        boolean hasTopics;
        int teamsCount;
        boolean hasTeams;
        int topicsTextVisibility;

        // 0x7d covers flag 6 and every assignItemContext bit. Each inner mask combines flag 0 (the
        // whole object) and flag 6 with the one property bit it depends on, e.g. 0x45 for
        // topicsCount.
        if ((dirtyFlags & 0x7dL) != 0) {
            if ((dirtyFlags & 0x45L) != 0) {
                topicsCount = assignItemContext != null ? assignItemContext.getTopicsCount() : 0;
                hasTopics = topicsCount > 0;
                if (hasTopics) {
                    // Bits from 0x80 upward live only in this pass and record which branch was
                    // taken; the count-text lines below read 0x100, 0x1000 and 0x10000 to decide
                    // whether a count suffix is built.
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            } else {
                // Placeholder values in these else branches are never shown, since every view
                // update below is guarded by the same mask that computes its value.
                topicsCount = 0;
                hasTopics = false;
            }
            if ((dirtyFlags & 0x61L) != 0) {
                teamsCount = assignItemContext != null ? assignItemContext.getTeamsCount() : 0;
                hasTeams = teamsCount > 0;
                if (hasTeams) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            } else {
                teamsCount = 0;
                hasTeams = false;
            }
            if ((dirtyFlags & 0x49L) != 0) {
                // A null context counts as no fetched topics, so teamsText is shown and topicsText
                // hidden; when topics exist the two swap.
                boolean fetchedTopicsExist = assignItemContext != null && assignItemContext.isFetchedTopicsExist();
                if (fetchedTopicsExist) {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
                }
                teamsTextVisibility = fetchedTopicsExist ? View.GONE : View.VISIBLE;
                topicsTextVisibility = fetchedTopicsExist ? View.VISIBLE : View.GONE;
            } else {
                teamsTextVisibility = 0;
                topicsTextVisibility = 0;
            }
            if ((dirtyFlags & 0x51L) != 0) {
                individualsCount = assignItemContext != null ? assignItemContext.getIndividualsCount() : 0;
                hasIndividuals = individualsCount > 0;
                if (hasIndividuals) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            } else {
                individualsCount = 0;
                hasIndividuals = false;
            }
        } else {
            individualsCount = 0;
            teamsTextVisibility = 0;
            teamsCount = 0;
            hasTeams = false;
            topicsCount = 0;
            hasTopics = false;
            hasIndividuals = false;
            topicsTextVisibility = 0;
        }

        String formattedDate;
        String sender;
        String statusText;
        boolean senderMissing;
        int warningLayoutVisibility;
        // 0x42 is the inboxItem bit plus flag 6, so the whole warning is recomputed from the item
        // in one go.
        if ((dirtyFlags & 0x42L) != 0) {
            String status;
            if (inboxItem != null) {
                formattedDate = inboxItem.formatDate();
                sender = inboxItem.sender;
                statusText = inboxItem.getStatusText();
                status = inboxItem.status;
            } else {
                sender = null;
                statusText = null;
                status = null;
                formattedDate = null;
            }
            // When sender is null, bit 0x400 makes the subject stand in for it in the warning
            // text.
            senderMissing = sender == null;
            if (senderMissing) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
            dirtyFlags |= status != null ? 0x100000L : 0x80000L;
            // A non-null status shows the warning layout; a null item or a null status hides it
            // with GONE.
            warningLayoutVisibility = status != null ? View.VISIBLE : View.GONE;
        } else {
            warningLayoutVisibility = 0;
            senderMissing = false;
            sender = null;
            statusText = null;
            formattedDate = null;
        }
        // For a null item both sender and subject are null, so the warning receives null in that
        // position.
        String subject = (dirtyFlags & 0x400L) != 0 && inboxItem != null ? inboxItem.subject : null;

        // Worked example: an individualsCount of 3 set bit 0x100, giving the suffix " (3)"; a
        // count of 0 leaves it null, and the label below then appends an empty string instead.
        String individualsCountText = (dirtyFlags & 0x100L) != 0 ? " (" + individualsCount + ")" : null;
        String teamsCountText = (dirtyFlags & 0x1000L) != 0 ? " (" + teamsCount + ")" : null;
        String topicsCountText = (dirtyFlags & 0x10000L) != 0 ? " (" + topicsCount + ")" : null;

        String individualsLabel = null;
        if ((dirtyFlags & 0x51L) != 0) {
            individualsLabel = individualsText.getResources().getString(R.string.assign_item_individuals) + (hasIndividuals ? individualsCountText : "");
        }
        String warningLabel = null;
        if ((dirtyFlags & 0x42L) != 0) {
            // The format string receives the status text, then the sender or subject, then the
            // formatted date, in that order.
            warningLabel = warningText.getResources().getString(R.string.scw_assign_warn_text, statusText, senderMissing ? subject : sender, formattedDate);
        }
        String teamsLabel = null;
        if ((dirtyFlags & 0x61L) != 0) {
            teamsLabel = teamsText.getResources().getString(R.string.assign_item_teams) + (hasTeams ? teamsCountText : "");
        }
        String topicsLabel = null;
        if ((dirtyFlags & 0x45L) != 0) {
            topicsLabel = topicsText.getResources().getString(R.string.assign_item_topics) + (hasTopics ? topicsCountText : "");
        }

        // batch finished
        if ((dirtyFlags & 0x51L) != 0) {
            // Each view is written only when a bit it depends on was dirty, so unrelated changes
            // leave its text untouched.
            TextViewBindingAdapter.setText(this.individualsText, individualsLabel);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.teamsText, teamsLabel);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Both visibilities come from the same fetchedTopicsExist result, so exactly one of
            // the two texts is VISIBLE after this block.
            this.teamsText.setVisibility(teamsTextVisibility);
            this.topicsText.setVisibility(topicsTextVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.topicsText, topicsLabel);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.warningText, warningLabel);
            this.warningLayout.setVisibility(warningLayoutVisibility);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assignItemContext
        flag 1 (0x2L): inboxItem
        flag 2 (0x4L): assignItemContext.topicsCount
        flag 3 (0x8L): assignItemContext.fetchedTopicsExist
        flag 4 (0x10L): assignItemContext.individualsCount
        flag 5 (0x20L): assignItemContext.teamsCount
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
