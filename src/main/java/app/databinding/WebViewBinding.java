/*
 * Declares the views of a web-view layout: an overlay, a query input, a footer, an action button
 * and the WebView. It also holds two bindable variables, a preferences wrapper and a login view
 * model, which subclass setters store before marking the binding for rebind.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrezo.android.ui.util.ObservablePrefsWrapper;
import com.lorrezo.android.ui.views.FontButton;

import app.ui.presenter.LoginViewModel;

public abstract class WebViewBinding extends ViewDataBinding {

    @NonNull
    public final View overlay;

    @NonNull
    public final EditText queryInput;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final FontButton actionButton;

    @NonNull
    public final WebView webView;

    @Bindable
    protected ObservablePrefsWrapper webState;

    @Bindable
    protected LoginViewModel webPresenter;

    /**
     * Views arrive already cast, in this parameter order. Callers pass them by position.
     */
    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, View overlay, EditText queryInput, LinearLayout footerLayout, FontButton actionButton, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlay = overlay;
        this.queryInput = queryInput;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
        this.webView = webView;
    }

    /**
     * Subclasses store the wrapper, mark it dirty and request a rebind.
     */
    public abstract void setWebState(@Nullable ObservablePrefsWrapper webState);

    public abstract void setWebPresenter(@Nullable LoginViewModel webPresenter);
}
