/*
 * Renders one name text view from an assignee and a count. A count of zero turns the view into a
 * dimmed, non-clickable teams header with a bottom margin taken from resources. Any other count
 * shows the assignee's name at full alpha and leaves the view clickable. The two setters only
 * store values, set dirty bits and request a rebind. Nothing is registered for observation, so
 * onFieldChange never reports a change. executeBindings reads and clears the bits under the lock,
 * then recomputes text, alpha, clickability and margin.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.ui.util.ViewUtils;

public class AssigneeNameBinding extends AssigneeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.lorrezo.android.ui.views.FontTextView nameView;
    /**
     * Bit 1 marks the count as set, bit 2 the assignee, and bit 4 a full invalidation. Higher bits
     * are only set on the local copy during a bind.
     */
    private long mDirtyFlags = -1L;
    public AssigneeNameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AssigneeNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With a local field count of 0, neither the assignee nor the count is observed, so only
        // the setters trigger rebinds.
        super(bindingComponent, root, 0
        );
        this.nameView = (com.lorrezo.android.ui.views.FontTextView) bindings[0];
        this.nameView.setTag(null);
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
        // Variable id 12 is unboxed as an Integer, so a null value for it throws
        // NullPointerException. Id 14 takes the assignee, and any other id returns false.
        if (12 == variableId) {
            setCount((Integer) variable);
        }
        else if (14 == variableId) {
            setAssignee((ScwAssignee) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setAssignee(@Nullable ScwAssignee Assignee) {
        this.mAssignee = Assignee;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float teamsCountLEnumAlphaFloatAlphaFloat = 0.0f;
        boolean hasNameTeamsCountLEnumLayoutGravityTopLayoutGravityCenterVertical = false;
        java.lang.String nameName = null;
        boolean teamsCountLEnum = false;
        ScwAssignee assignee = mAssignee;
        java.lang.String assigneeGetName = null;
        float teamsCountLEnumBottomMarginFloat18Float = 0.0f;

        // Both values are read once into locals, so the whole pass works from one snapshot even if
        // a setter runs in the middle of a bind.
        int count = mCount;

        if ((dirtyFlags & 0x7L) != 0) {


                // read count == 0
                teamsCountLEnum = (count) == (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(teamsCountLEnum) {
                        dirtyFlags |= 16L;
                }
                else {
                        dirtyFlags |= 8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(teamsCountLEnum) {
                        dirtyFlags |= 64L;
                        dirtyFlags |= 256L;
                }
                else {
                        dirtyFlags |= 32L;
                        dirtyFlags |= 128L;
                }
            }



                if((dirtyFlags & 0x5L) != 0) {
                    if(teamsCountLEnum) {
                            dirtyFlags |= 1024L;
                    }
                    else {
                            dirtyFlags |= 512L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    // the teams header is not clickable
                    hasNameTeamsCountLEnumLayoutGravityTopLayoutGravityCenterVertical = !teamsCountLEnum;
                    // read count == 0 ? R.dimen.scw_team_bottom_margin : 0.0f
                    teamsCountLEnumBottomMarginFloat18Float = teamsCountLEnum ? nameView.getResources().getDimension(R.dimen.scw_team_bottom_margin) : 0.0f;
                    // read count == 0 ? 0.48f : 1.0f
                    teamsCountLEnumAlphaFloatAlphaFloat = teamsCountLEnum ? 0.48f : 1.0f;
                }
        }
        // The name is read only when bit 8 is set, and the branch above sets bit 8 only for a
        // non-zero count. A header never reads the assignee, and a null assignee leaves the name
        // null.
        if ((dirtyFlags & 0x8L) != 0) {

                if (assignee != null) {
                    // read assignee.name
                    assigneeGetName = assignee.getName();
                }
        }
        // Example: a count of 0 shows the teams header string, and a count of 3 shows the
        // assignee's name. A count of 3 with a null assignee passes null to the text adapter.
        if ((dirtyFlags & 0x7L) != 0) {

                // read count == 0 ? @string/assign_item_teams_header : assignee.name
                nameName = teamsCountLEnum ? nameView.getResources().getString(R.string.assign_item_teams_header) : assigneeGetName;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.nameView, nameName);
        }
        // Alpha, clickability and margin depend only on the count. They refresh when bit 1 or bit
        // 4 is set, and not when only the assignee changes.
        if ((dirtyFlags & 0x5L) != 0) {

            if(getBuildSdkInt() >= 11) {
                this.nameView.setAlpha(teamsCountLEnumAlphaFloatAlphaFloat);
            }
            this.nameView.setClickable(hasNameTeamsCountLEnumLayoutGravityTopLayoutGravityCenterVertical);
            // For a header this receives the resource dimension in pixels, and 0 otherwise.
            ViewUtils.applyBottomMargin(this.nameView, teamsCountLEnumBottomMarginFloat18Float);
        }
    }
}
