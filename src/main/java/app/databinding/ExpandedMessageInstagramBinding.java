/*
 * Binds the message-detail layout whose send button text depends on the message status.
 * setMessage, reached directly or through setVariable with id 11, stores the message, sets dirty
 * bit 0x1 and requests a rebind. invalidateAll sets bit 0x2. executeBindings takes and clears the
 * mask under the lock. If either bit of mask 0x3 is set, it compares the message status with
 * PUBLISHED, picks the resend string on a match and the send string otherwise, and writes it to
 * the button. A null message leaves the status null, which is not PUBLISHED, so the button shows
 * the send string.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.ui.views.FontTextView;

public class ExpandedMessageInstagramBinding extends ExpandedMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the content text is found by id, in slot 3. The refresh layout, the linear layout
        // and the send button fill slots 0 to 2 through their tags.
        sViewsWithIds.put(R.id.instagram_notInstalled, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ExpandedMessageInstagramBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ExpandedMessageInstagramBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the swipe-refresh layout, is the layout's root view. The LinearLayout sits in
        // slot 1, the send button in slot 2 and the content text in slot 3.
        super(bindingComponent, root, 0, (SwipeRefreshLayout) bindings[0], (FontTextView) bindings[3], (FontTextView) bindings[2]);
        this.refreshLayout.setTag(null);
        this.sendButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setMessage(@Nullable ExpandedMessage message) {
        this.message = message;
        synchronized (this) {
            // OR-ing keeps any bit already pending, such as 0x2 from invalidateAll, until the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // binding id of the "message" variable
        notifyPropertyChanged(11);
        // Schedules executeBindings rather than running it at once, so several setter calls before
        // the pass share one rebind.
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside mask 0x3, so a full invalidation rewrites the button text just as a
            // new message does.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setMessage((ExpandedMessage) variable);
        }
        else {
            // Any other id is rejected, which tells the caller this binding has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock means a change made during the pass
            // sets fresh bits that trigger the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean statusIsPublished = false;
        ExpandedMessage presenterExpandedMessage = message;
        String instagramSendInstagramResendSendButton = null;
        MessageStatus presenterExpandedMessageStatus = null;
        int instagramSendInstagramResendSendButtonAndroidStringInstagramResendInstagramSend = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (presenterExpandedMessage != null) {
                // read message.status
                presenterExpandedMessageStatus = presenterExpandedMessage.getStatus();
            }
            // read message.status == MessageStatus.PUBLISHED
            statusIsPublished = (presenterExpandedMessageStatus) == (MessageStatus.PUBLISHED);
            if((dirtyFlags & 0x3L) != 0) {
                if(statusIsPublished) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read message.status == MessageStatus.PUBLISHED ? R.string.instagram_resend : R.string.instagram_send
            instagramSendInstagramResendSendButtonAndroidStringInstagramResendInstagramSend = ((statusIsPublished) ? (R.string.instagram_resend) : (R.string.instagram_send));
            // Resolves the string through the button's own resources, so it follows that view's
            // configuration.
            instagramSendInstagramResendSendButton = this.sendButton.getResources().getString(instagramSendInstagramResendSendButtonAndroidStringInstagramResendInstagramSend);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.sendButton, instagramSendInstagramResendSendButton);
        }
    }
}
