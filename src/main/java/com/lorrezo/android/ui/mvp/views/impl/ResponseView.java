/*
 * Adds a reply context to the shared compose view: the item being answered, a clickable line
 * naming who is replied to, and an optional second publish button. The two buttons move as a pair
 * by request type. REPLY_CLOSE_MESSAGE routes loading and completion to the post-and-close button,
 * and PUBLISH_MESSAGE routes them to the regular button; the other button is dimmed during the
 * request and re-enabled afterwards. Every use of the second button is null-checked until
 * setPostAndCloseButton supplies it.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.StringRes;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.views.FontTextView;

import app.api.Converter;
import app.compose.view.ReplyView;
import app.network.RequestType;
import app.ui.presenter.MessageListView;
import stream.ui.StreamItemRow;

/**
 * The Inbox response view. Besides the compose controls it shows the item being replied to,
 * the users we are replying to, and an optional post and close button next to the publish button.
 */
public class ResponseView extends BaseComposeMessageView<MessageListView> implements ReplyView {

    private StreamItemRow rootItem;
    private View replyingToSection;
    private FontTextView replyingToWhom;
    private PublishButtonView postAndCloseButton;
    /**
     * Called with null when the replying-to text is tapped. The click listener calls it without a
     * null check, so it must be set before any tap.
     */
    private Converter<Void, Void> replyingToCallback;

    public ResponseView(Context context) {
        super(context);
    }

    public ResponseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: "Ann" with extra 2 becomes "Ann" followed by the response_reply_to_others plural
     * for quantity 2, formatted with 2. Zero or a negative extra adds nothing. The section is
     * shown on every call, and nothing in this class hides it.
     */
    @Override
    public void setReplyingTo(String str, int extra) {
        replyingToSection.setVisibility(View.VISIBLE);
        replyingToWhom.updateTextValue(str + (extra > 0 ? getResources().getQuantityString(R.plurals.response_reply_to_others, extra, extra) : ""));
    }

    @Override
    public void setClickedOnReplyingToCallback(Converter<Void, Void> callback) {
        replyingToCallback = callback;
    }

    /**
     * The title is written into the body editor, since this view has no separate title field.
     */
    @Override
    public void setTitle(String title) {
        getBodyEditor().setText(title);
    }

    @Override
    public void showReplyTarget(StreamItem item, boolean canApprove) {
        rootItem.bindItem(item, canApprove, false);
    }

    /**
     * Runs after the base class handles the target. The button that ran the request gets
     * updateButtonState, which stops its spinner and shows it only if exportToMobile is true; the
     * other button is re-enabled. Example: REPLY_CLOSE_MESSAGE with false hides post-and-close and
     * enables publish. Other request types get only the base behaviour.
     */
    @Override
    public void setReplyTarget(RequestType replyTo, boolean exportToMobile) {
        super.setReplyTarget(replyTo, exportToMobile);
        if (replyTo == RequestType.REPLY_CLOSE_MESSAGE){
            if (postAndCloseButton != null) {
                postAndCloseButton.updateButtonState(exportToMobile);
            }
            publishButton.enablePublish();
        } else if (replyTo == RequestType.PUBLISH_MESSAGE){
            if (postAndCloseButton != null) {
                postAndCloseButton.enablePublish();
            }
            publishButton.updateButtonState(exportToMobile);
        }
    }

    /**
     * Mirrors setReplyTarget for the start of a request: the chosen button shows its spinner and
     * the other is dimmed and made unclickable.
     */
    @Override
    public void showReplyTo(RequestType replyTo) {
        super.showReplyTo(replyTo);
        if (replyTo == RequestType.REPLY_CLOSE_MESSAGE){
            if (postAndCloseButton != null) {
                postAndCloseButton.showLoading();
            }
            publishButton.disablePublish();
        } else if (replyTo == RequestType.PUBLISH_MESSAGE){
            if (postAndCloseButton != null) {
                postAndCloseButton.disablePublish();
            }
            publishButton.showLoading();
        }
    }

    /**
     * Also makes the post-and-close button visible and labels it with the response_and_close
     * string, formatted with the same text.
     */
    @Override
    public void setPublishButtonsText(String buttonText) {
        super.setPublishButtonsText(buttonText);
        if (postAndCloseButton != null) {
            postAndCloseButton.setButtonVisibility(VISIBLE);
            postAndCloseButton.setText(getContext().getString(R.string.response_and_close, buttonText));
        }
    }

    /**
     * Keeps post-and-close in step with the base preview by enabling it.
     */
    @Override
    public void showPreview() {
        super.showPreview();
        if (postAndCloseButton != null) {
            postAndCloseButton.enablePublish();
        }
    }

    /**
     * Disables post-and-close once the base class has hidden the media.
     */
    @Override
    public void hideMedia() {
        super.hideMedia();

        if (postAndCloseButton != null) {
            postAndCloseButton.disablePublish();
        }
    }

    /**
     * The button must not be null, because showDivider runs on it unchecked. This is the only
     * place the field is set, so the null checks elsewhere skip until it has been called.
     */
    @Override
    public void setPostAndCloseButton(PublishButtonView buttonView) {
        postAndCloseButton = buttonView;
        buttonView.showDivider();
    }

    /**
     * Changes only the post-and-close button's visibility; the regular publish button is
     * untouched.
     */
    @Override
    public void setReplyEnabled(boolean replyEnabled) {
        if (postAndCloseButton != null) {
            postAndCloseButton.setButtonVisibility(replyEnabled ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rootItem = (StreamItemRow)findViewById(R.id.inbox_item_root);
        replyingToSection = findViewById(R.id.compose_message_replying_to);
        replyingToWhom = (FontTextView)findViewById(R.id.compose_message_replying_to_whom);
        replyingToWhom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyingToCallback.convert(null);
            }
        });
    }

    /**
     * After the base reset, this hides the post-and-close button when one is set.
     */
    @Override
    public void resetView() {
        super.resetView();
        setReplyEnabled(false);
    }

    @Override
    public StreamItemRow getReplyController(){
        return rootItem;
    }

    @Override
    public void setPresenter(MessageListView presenter) {

    }

    @Override
    public void setBodyFocusable(boolean focus) {
        bodyEdit.setFocusable(focus);
    }

    @Override
    public void setBodyHint(@StringRes int bodyHint) {
        bodyEdit.setHint(bodyHint);
    }

    @Override
    public void setBodyHint(String hint) {
        bodyEdit.setHint(hint);
    }
}
