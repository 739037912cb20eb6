/*
 * Declares the binding contract for an assignee layout that holds a bindable assignee and an
 * integer count. Subclasses store these values, mark them dirty and render them; this class owns
 * no views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrezo.android.models.impl.ScwAssignee;

public abstract class AssigneeBinding extends ViewDataBinding {

    @Bindable
    protected ScwAssignee mAssignee;
    @Bindable
    protected int mCount;

    protected AssigneeBinding(Object _bindingComponent, View _root, int _localFieldCount
       ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCount(int count);

    public abstract void setAssignee(@Nullable ScwAssignee assignee);

}
