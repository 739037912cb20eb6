/*
 * Declares the views shared by message-detail bindings: a swipe-refresh container, a content text
 * and a send button. It also holds the bindable message, which a subclass setter stores before
 * marking the binding dirty.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.ui.views.FontTextView;

public abstract class ExpandedMessageBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final FontTextView contentText;

    @NonNull
    public final FontTextView sendButton;

    @Bindable
    protected ExpandedMessage message;

    /**
     * Views arrive already cast, in this parameter order. Callers pass them by position.
     */
    protected ExpandedMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeRefreshLayout refreshLayout, FontTextView contentText, FontTextView sendButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.contentText = contentText;
        this.sendButton = sendButton;
    }

    public abstract void setMessage(@Nullable ExpandedMessage message);
}
