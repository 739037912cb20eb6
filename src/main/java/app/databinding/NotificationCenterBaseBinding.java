/*
 * Holds the three views shared by notification-center drawer layouts: a content frame, a
 * navigation drawer and a content view. It passes the binding component, root and local field
 * count to ViewDataBinding and declares no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lorrezo.android.ui.mvp.views.impl.NavigationDrawerView;

public abstract class NotificationCenterBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final NavigationDrawerView navigationDrawer;

    @NonNull
    public final View contentView;

    /**
     * Views arrive already cast, in this order, from the subclass's slot array.
     */
    protected NotificationCenterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentFrame, NavigationDrawerView navigationDrawer, View contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.navigationDrawer = navigationDrawer;
        this.contentView = contentView;
    }
}
