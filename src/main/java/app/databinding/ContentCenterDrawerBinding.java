/*
 * Binds a layout made of a root LinearLayout, a navigation drawer view and two views found by id,
 * with no variables to bind. The public constructor has mapBindings fill a four-slot array. The
 * private constructor casts those slots into the superclass fields, clears their tags and calls
 * invalidateAll to request a first rebind. executeBindings only resets the dirty mask, so after
 * that first pass hasPendingBindings returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.mvp.views.impl.NavigationDrawerView;

public class ContentCenterDrawerBinding extends NavigationDrawerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array. The root and the drawer fill slots 0 and
     * 1 through their binding tags, which the constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_center_drawer, 2);
        sViewsWithIds.put(R.id.content_view_layout, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ContentCenterDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, one above the highest index, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContentCenterDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indexes must match the id map and the tags. A slot whose view has a different
        // type fails its cast at runtime.
        super(bindingComponent, root, 0, (View) bindings[2], (FrameLayout) bindings[3], (NavigationDrawerView) bindings[1]);
        this.navigationDrawer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view to this binding so the library can find the binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough here because there are no variables. Any nonzero mask
                // means a rebind is pending.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the mask.
            mDirtyFlags = 0;
        }
    }
}
