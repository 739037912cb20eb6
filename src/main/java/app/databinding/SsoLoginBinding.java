/*
 * Binds an SSO login layout to a LoginViewModel. Three reusable listener holders send the query
 * input's editor actions and after-text events, and the action button's clicks, to the model. The
 * button is enabled only while the model reports a valid URL. setWebPresenter registers the model
 * in observable slot 0, stores it, marks it dirty and requests a rebind. Property notifications
 * from the model arrive through onFieldChange and set further bits. executeBindings snapshots and
 * clears the flags, rewires the listeners only when the model itself changed, and rereads URL
 * validity on any relevant change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.util.ObservablePrefsWrapper;
import com.lorrezo.android.ui.views.FontButton;

import app.ui.presenter.LoginViewModel;

public class SsoLoginBinding extends WebViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views without binding expressions are placed by resource id into slots 3 to 5. Slot 0 is
        // the root, and slots 1 and 2 are the input and button that carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_error_message, 3);
        sViewsWithIds.put(R.id.sso_form, 4);
        sViewsWithIds.put(R.id.sso_webview, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private ClickListener clickListener;
    @Nullable
    private EditorActionListener editorActionListener;
    @Nullable
    private AfterTextChangedListener textWatcher;

    /**
     * Bit 1 marks the model as replaced or its field 0 as changed. Bit 2 marks the state wrapper's
     * field 0, bit 4 the model's field 8, and bit 8 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    public SsoLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SsoLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives slot 0 to the model and slot 1 to the state wrapper,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (View) bindings[3]
            , (EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (FontButton) bindings[2]
            , (WebView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.queryInput.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 8L;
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
        // Variable id 4 routes to setWebPresenter and id 13 to setWebState. Any other id returns
        // false, and a value of the wrong type throws ClassCastException.
        if (4 == variableId) {
            setWebPresenter((LoginViewModel) variable);
        }
        else if (13 == variableId) {
            setWebState((ObservablePrefsWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWebPresenter(@Nullable LoginViewModel WebPresenter) {
        updateRegistration(0, WebPresenter);
        this.webPresenter = WebPresenter;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setWebState(@Nullable ObservablePrefsWrapper WebState) {
        this.webState = WebState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((LoginViewModel) object, fieldId);
            case 1 :
                return onPresenterChanged((ObservablePrefsWrapper) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets the same bit as replacing the model, so the listeners are rewired. Field id
     * 8 sets bit 4, which only refreshes the button's enabled state. Other ids return false.
     */
    private boolean onViewModelChanged(LoginViewModel WebPresenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPresenterChanged(ObservablePrefsWrapper WebState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel webPresenter = this.webPresenter;
        boolean webPresenterUrlValid = false;
        ClickListener webPresenterOnLoadClicked = null;
        EditorActionListener webPresenterOnEditorAction = null;
        AfterTextChangedListener webPresenterOnUrlChanged = null;

        // Mask 0xd covers bits 1, 4 and 8, the cases where either the model or its URL validity
        // may differ.
        if ((dirtyFlags & 0xdL) != 0) {
            // Listeners are rebuilt only when the model was replaced or on a full invalidation
            // (mask 0x9). With a null model they stay null, so the views below lose their
            // listeners.
            if ((dirtyFlags & 0x9L) != 0 && webPresenter != null) {
                if (clickListener == null) {
                    clickListener = new ClickListener();
                }
                webPresenterOnLoadClicked = clickListener.setValue(webPresenter);
                if (editorActionListener == null) {
                    editorActionListener = new EditorActionListener();
                }
                webPresenterOnEditorAction = editorActionListener.setValue(webPresenter);
                if (textWatcher == null) {
                    textWatcher = new AfterTextChangedListener();
                }
                webPresenterOnUrlChanged = textWatcher.setValue(webPresenter);
            }
            if (webPresenter != null) {
                // read webPresenter.urlValid
                webPresenterUrlValid = webPresenter.isUrlValid();
            }
        }
        // Example: after setWebPresenter(null), bit 1 is set and all three listener locals stay
        // null. The input and button are stripped of listeners, and the button is disabled because
        // urlValid stays false.
        if ((dirtyFlags & 0x9L) != 0) {
            this.queryInput.setOnEditorActionListener(webPresenterOnEditorAction);
            // The adapter installs a watcher that forwards only after-text changes; the
            // before-text and on-text callbacks are null.
            TextViewBindingAdapter.setTextWatcher(this.queryInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, webPresenterOnUrlChanged, null);
            this.actionButton.setOnClickListener(webPresenterOnLoadClicked);
        }
        // Example: a model notification on field 8 sets only bit 4. The listeners stay in place,
        // and only the enabled state is reread from isUrlValid.
        if ((dirtyFlags & 0xdL) != 0) {
            this.actionButton.setEnabled(webPresenterUrlValid);
        }
    }



    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        private LoginViewModel value;
        /**
         * Returning null for a null model lets the caller pass the result straight to the view,
         * which removes the listener instead of installing one with no model to call.
         */
        public ClickListener setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The click goes to whichever model the last setValue stored.
            this.value.onLoadClicked(arg0);
        }
    }
    public static class EditorActionListener implements android.widget.TextView.OnEditorActionListener{
        private LoginViewModel value;
        public EditorActionListener setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onEditorAction(android.widget.TextView arg0, int arg1, android.view.KeyEvent arg2) {
            // The model's return value decides whether the editor action counts as handled.
            return this.value.onEditorAction(arg0, arg1, arg2);
        }
    }
    public static class AfterTextChangedListener implements TextViewBindingAdapter.AfterTextChanged{
        private LoginViewModel value;
        public AfterTextChangedListener setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Each edit is passed to the model, which can then change its URL validity and notify
            // field 8.
            this.value.onUrlChanged(arg0);
        }
    }
}
