/*
 * Declares the shared binding shape for layouts with a divider view and a response list view.
 * Subclass constructors pass these views in after mapping, and callers reach them through the
 * public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ResponseListBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final ListView responseList;

    protected ResponseListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , ListView responseList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.responseList = responseList;
    }

}
