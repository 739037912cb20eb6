/*
 * Shows one expanded message and lets the user send it to Instagram. onCreate injects its
 * dependencies before the base class runs, then binds the stored message found by messageId;
 * bindMessage puts it into the data-bound layout and sets up the send button. Tapping the button
 * passes the current message to the dialog handler. Sending is two steps: a ShortEvent makes this
 * screen record an external publish, and the ExternalPublishEvent that follows hands the message
 * to the send handler. Saved-resource events are passed on, titled with the message text.
 */
package com.lorrezo.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.api.Converter;
import app.databinding.ExpandedMessageBinding;
import events.ResSavedEvent;
import requests.RequestFailedEvent;
import requests.RequestFinishedEvent;
import requests.FetchStartedEvent;
import com.lorrezo.android.ui.di.CallbackModule;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.ExpandedMessageEvent;
import com.lorrezo.android.managers.events.ExpandedMessageHolder;
import com.lorrezo.android.managers.events.ExternalPublishEvent;
import com.lorrezo.android.managers.events.MessageDeletedEvent;
import com.lorrezo.android.managers.events.ShortEvent;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.util.TitledResult;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Named;

public class InstagramMessageActivity extends BaseExpandedMessageActivity {
    /**
     * Assigned only in onPrepareLayout; bindMessage, updateSendButton and messageUpdated all use
     * it, so the layout must be prepared before a message is bound.
     */
    private ExpandedMessageBinding binding;
    /**
     * Receives the freshly looked-up message once the external publish has been recorded (see
     * onRecordedExternalPublish).
     */
    @Inject @Named("sendToInstagram")
    Converter<ExpandedMessage, Void> sendToInstagramHandler;
    /**
     * Receives the TitledResult built in resSaved.
     */
    @Inject Converter<TitledResult, Void> resSavedHandler;
    /**
     * Called when the send button is tapped.
     */
    @Inject @Named("showDialog")
    Converter<ExpandedMessage, Void> showDialogHandler;
    /**
     * Only its isInstagramInstalled check is used, to decide whether the send button appears.
     */
    @Inject
    MediaHelper instagramChecker;

    /**
     * No content view id; the layout is set through data binding in onPrepareLayout.
     * @return 0
     */
    @Override protected int getContentViewId() {
        return 0;
    }

    /**
     * Chooses between the send button and the content text. A message whose service is neither
     * INSTAGRAM nor MULTI_CHANNEL hides both and shows a long toast. Otherwise the button shows
     * when isTest is set or Instagram is installed, with the text shown in its place when not.
     * Example: an INSTAGRAM message, no app installed, isTest false gives only the content text
     * and no click listener.
     */
    private void updateSendButton(ExpandedMessage message){
        // A null message leaves the views as they are.
        if (message == null){
            return;
        }
        if (message.getService() != SocialService.INSTAGRAM && message.getService() != SocialService.MULTI_CHANNEL) {
            binding.sendButton.setVisibility(View.GONE);
            binding.contentText.setVisibility(View.GONE);
            Toast toast=Toast.makeText(this,"Can only send instagram messages",Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        boolean postVisible = isTest || instagramChecker.isInstagramInstalled();
        binding.sendButton.setVisibility(postVisible ? View.VISIBLE : View.GONE);
        binding.contentText.setVisibility(postVisible ? View.GONE : View.VISIBLE);
        if (!postVisible) {
            return;
        }

        // Published messages get the resend label, the others the send label.
        int actionText = message.isPublished() ? R.string.instagram_resend : R.string.instagram_send;
        binding.sendButton.updateTextValue(getString(actionText));
        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Looks the message up again at click time instead of using the parameter, so the
                // dialog gets the latest stored copy.
                showDialogHandler.convert(messageStore.findMessage(messageId));
            }
        });
    }

    @Override protected void onPrepareLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_instagram_message);
    }

    /**
     * Injection comes before super.onCreate so the injected fields are already set while the base
     * class's onCreate runs.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        activitySubcomponent = createActivityComponent(new CallbackModule(this));
        activitySubcomponent.inject(this);

        super.onCreate(savedInstanceState);

        initToolbar();
        showAndInitDefaultTitle();
        bindMessage(messageStore.findMessage(messageId));
    }


    @Override protected void bindMessage(final ExpandedMessage message) {
        super.bindMessage(message);
        binding.setMessage(message);
        updateSendButton(message);

        // changedFlag is kept by the base class; when it is set, the notification view shows the
        // publishing text.
        if (changedFlag) {
            notificationView.showUpdated(getString(R.string.expanded_message_action_publishing));
        }
    }

    @Subscribe
    @Override public void messageChanged(ExpandedMessageEvent event) {
        super.messageChanged(event);
    }

    @Subscribe
    @Override public void messageDeleted(MessageDeletedEvent event) {
        super.messageDeleted(event);
    }

    @Subscribe
    @Override public void messageSame(ShortEvent event) {
        super.messageSame(event);
        // A ShortEvent means the confirmed message is unchanged: the external publish is recorded,
        // and onRecordedExternalPublish then sends it.
        requestService.recordExternalPublish(messageId, fetchHelper);
    }

    @Subscribe
    @Override public void messageUpdated(ExpandedMessageHolder event) {
        super.messageUpdated(event);
        // The button stays enabled only while the updated message says an external publish can be
        // recorded.
        binding.sendButton.setEnabled(event.getMessage().isCanRecordExternalPublish());
    }

    @Subscribe
    public void onRecordedExternalPublish(ExternalPublishEvent event) {
        // Second step of sending: the message is read fresh from the store, not taken from the
        // event.
        ExpandedMessage message = messageStore.findMessage(messageId);
        sendToInstagramHandler.convert(message);
    }

    @Subscribe
    @Override public void requestFailedEvent(RequestFailedEvent event) {
        super.requestFailedEvent(event);
    }

    @Subscribe
    @Override public void requestFinished(RequestFinishedEvent event) {
        super.requestFinished(event);
    }



    @Subscribe
    @Override public void requestStarted(FetchStartedEvent event) {
        super.requestStarted(event);
    }

    @Subscribe public void resSaved(ResSavedEvent event) {
        // The title comes from findFirstMessage rather than findMessage, and it is wrapped
        // together with the event.
        resSavedHandler.convert(new TitledResult(messageStore.findFirstMessage(messageId).getText(), event));
    }

}
