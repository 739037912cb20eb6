/*
 * Binds a notification-center layout made of a root LinearLayout, a navigation drawer and two
 * views found by id, with no variables. The public constructor has mapBindings fill four slots.
 * The private constructor casts them into the superclass fields, clears their tags and requests a
 * first rebind through invalidateAll. executeBindings only resets the dirty mask, so once it runs
 * hasPendingBindings returns false.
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

public class NotificationCenterDrawerBinding extends NotificationCenterBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view with the drawer id fills slot 2, which becomes contentView. The content layout
        // id fills slot 3, which becomes contentFrame. The root and the drawer view take slots 0
        // and 1 through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notification_center_drawer, 2);
        sViewsWithIds.put(R.id.content_view_layout, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so the binding is pending before the first pass.
     */
    private long mDirtyFlags = -1L;

    public NotificationCenterDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, one above the highest index, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NotificationCenterDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot whose view has a different type than its cast fails at runtime, so these indexes
        // must match the id map.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (NavigationDrawerView) bindings[1], (View) bindings[2]);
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
                // One bit is enough because nothing else is ever marked dirty.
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
            // With nothing to bind, a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
