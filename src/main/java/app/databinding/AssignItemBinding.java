/*
 * Declares the binding contract for an assign-item layout: a required label view passed in by the
 * subclass constructor, and a bindable context parcel that a concrete subclass must accept through
 * setAssignItemContext and then render.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel;
import com.lorrezo.android.ui.views.FontTextView;

public abstract class AssignItemBinding extends ViewDataBinding {

    /**
     * Subclasses set this before requesting a rebind and read it when they bind.
     */
    @Bindable
    protected AssignItemContextParcel mAssignItemContext;

    @NonNull
    public final FontTextView label;

    protected AssignItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FontTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    public abstract void setAssignItemContext(@Nullable AssignItemContextParcel assignItemContext);

}
