/*
 * Binds the compose-message layout, which declares no variables. It maps the root linear layout
 * together with the divider and people list that ResponseListBinding exposes. The static id table
 * tells mapBindings which views to place at indexes 1 and 2 by resource id, while index 0 is the
 * root. executeBindings has nothing to push to views; clearing the flag ends the pending state
 * that invalidateAll sets in the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrezo.android.R;

public class ComposeMessageBinding extends ResponseListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compose_message_add_account_top_divider, 1);
        sViewsWithIds.put(R.id.response_people_in_conversation, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    private long mDirtyFlags = -1L;
    public ComposeMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: the root plus the two views mapped by id. sIncludes is null
        // because the layout includes no other layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ComposeMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. After the first pass,
        // hasPendingBindings stays false until invalidateAll runs again.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (ListView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag, because there are no variables to track separately.
                mDirtyFlags = 1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
