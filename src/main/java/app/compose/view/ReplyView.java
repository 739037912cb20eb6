/*
 * A compose view bound to MessageListView for answering a stream item. It shows the item being
 * answered, with or without its author, shows a replying-to handle, and takes a second publish
 * button through setPostAndCloseButton. It can also turn replying and body focus on or off.
 */
package app.compose.view;

import androidx.annotation.StringRes;

import app.api.Converter;
import app.ui.presenter.MessageListView;

import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.mvp.views.impl.PublishButtonView;

import stream.ui.StreamItemRow;

public interface ReplyView extends ComposeView<MessageListView> {

    public void showReplyTarget(StreamItem replyTarget, boolean showAuthor);

    public void setClickedOnReplyingToCallback(Converter<Void, Void> replyingToCallback);

    public void setBodyHint(@StringRes int bodyHint);

    /**
     * Overload of the resource-id version that takes literal hint text.
     */
    public void setBodyHint(String bodyHint);

    public void setTitle(String title);

    public void setPostAndCloseButton(PublishButtonView postAndCloseButton);

    public void setReplyingTo(String atUserName, int end);

    public StreamItemRow getReplyController();

    public void setReplyEnabled(boolean replyEnabled);

    public void setBodyFocusable(boolean focusable);
}
