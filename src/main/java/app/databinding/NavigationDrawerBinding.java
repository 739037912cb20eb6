/*
 * Holds three views of a navigation drawer layout (the root view, a frame container and a
 * NavigationDrawerView), each fixed once at construction. It declares no bindable variables; it
 * only exposes views and passes the binding component, root and observed-field count up to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lorrezo.android.ui.mvp.views.impl.NavigationDrawerView;

public abstract class NavigationDrawerBinding extends ViewDataBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final NavigationDrawerView navigationDrawer;

    protected NavigationDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View rootView, FrameLayout container, NavigationDrawerView navigationDrawer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.container = container;
        this.navigationDrawer = navigationDrawer;
    }
}
