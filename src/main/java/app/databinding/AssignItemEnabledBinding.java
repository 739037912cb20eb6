/*
 * Binds one assign-item context parcel to the label. The label is enabled and fully opaque when
 * the parcel reports assign enabled, and disabled at half alpha otherwise; a null parcel counts as
 * disabled. The setter and the observed parcel's change notifications only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the lock and
 * pushes the result to the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel;

public class AssignItemEnabledBinding extends AssignItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means the parcel was replaced or its field 0 changed, bit 2 means its field 1 changed,
     * and bit 4 means a full invalidation.
     */
    private long mDirtyFlags = -1L;
    public AssignItemEnabledBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AssignItemEnabledBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0 for the parcel registered in
        // setAssignItemContext.
        super(bindingComponent, root, 1
            , (com.lorrezo.android.ui.views.FontTextView) bindings[0]
            );
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id changes nothing and returns false.
        if (2 == variableId) {
            setAssignItemContext((AssignItemContextParcel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssignItemContext(@Nullable AssignItemContextParcel AssignItemContext) {
        // Registering slot 0 moves the change listener from the old parcel to the new one, so
        // later property changes reach onFieldChange.
        updateRegistration(0, AssignItemContext);
        this.mAssignItemContext = AssignItemContext;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAssignItemChanged((AssignItemContextParcel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets the same bit as replacing the parcel, and field id 1 sets bit 2. Both return
     * true so a rebind follows; other field ids are ignored.
     */
    private boolean onAssignItemChanged(AssignItemContextParcel AssignItemContext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean assignItemContextAssignEnabled = false;
        float androidEnabledViewDimmedAlpha = 0.0f;

        com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel assignItemContext = mAssignItemContext;

        if ((dirtyFlags & 0x7L) != 0) {


                if (assignItemContext != null) {
                    // read assignItemContext.assignEnabled
                    assignItemContextAssignEnabled = assignItemContext.isAssignEnabled();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(assignItemContextAssignEnabled) {
                        dirtyFlags |= 16L;
                }
                else {
                        dirtyFlags |= 8L;
                }
            }


                // disabled items are shown half transparent
                androidEnabledViewDimmedAlpha = assignItemContextAssignEnabled ? 1.0f : 0.5f;
        }
        // Example: a parcel with assign enabled false gives setEnabled(false) and alpha 0.5.
        // setAlpha is skipped below API 11, where View has no setAlpha.
        if ((dirtyFlags & 0x7L) != 0) {

            this.label.setEnabled(assignItemContextAssignEnabled);
            if(getBuildSdkInt() >= 11) {
                this.label.setAlpha(androidEnabledViewDimmedAlpha);
            }
        }
    }
}
