/*
 * Detail screen for one message awaiting approval, built on BaseExpandedMessageActivity, which
 * supplies messageId, messageStore, requestService, fetchHelper and changedFlag. onCreate reads
 * the list position and total for the title, lets saved state override them, and binds the message
 * found synchronously in the store. A ShortEvent with code 1 approves the message and any other
 * code rejects it with rejectReason, which is filled when the child activity for request code 1
 * returns a reason. After an approve or reject event the message is fetched again; the other
 * subscriber overrides only call the base class.
 */
package com.lorrezo.android.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.ApproveMessageEvent;
import com.lorrezo.android.managers.events.ExpandedMessageEvent;
import com.lorrezo.android.managers.events.MessageDeletedEvent;
import com.lorrezo.android.managers.events.MessageRejectedEvent;
import com.lorrezo.android.managers.events.ShortEvent;
import com.lorrezo.android.managers.events.ExpandedMessageHolder;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.ui.di.CallbackModule;
import com.squareup.otto.Subscribe;

import requests.FetchStartedEvent;
import requests.RequestFailedEvent;
import requests.RequestFinishedEvent;
import app.compose.view.ApprovalView;

public class ApprovalActivity extends BaseExpandedMessageActivity {
    private int position;
    private int totalCount;
    private String rejectReason;
    /**
     * Created during field initialization with this activity, so it exists before onCreate passes
     * it to createActivityComponent.
     */
    private CallbackModule approvalPresenter = new CallbackModule(this);
    private ApprovalView approvalView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_approval;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activitySubcomponent = createActivityComponent(approvalPresenter);

        activitySubcomponent.inject(this);

        super.onCreate(savedInstanceState);

        approvalView = (ApprovalView) findViewById(R.id.approval_root);

        // Intent extras give the defaults: position 0 and totalCount 1 when absent.
        if (getIntent() != null) {
            position = getIntent().getIntExtra( "position", 0 );
            totalCount = getIntent().getIntExtra( "totalCount", 1 );
        }

        // Saved state then overrides the intent values; rejectReason is only ever restored from
        // here and stays null on a fresh start until a reason is returned.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position", 0);
            totalCount = savedInstanceState.getInt("totalCount", 1);
            rejectReason = savedInstanceState.getString("rejectReason", "");
        }

        // The callback id must be set to messageId before binding so approval callbacks are tied
        // to this message.
        approvalPresenter.setCallbackId(messageId);

        // position is zero-based, so a launch with position 2 and totalCount 5 puts 3 and 5 into
        // the title string.
        setCustomTitle(getString(R.string.approval_title, (position+1), totalCount));

        // look up the message synchronously
        ExpandedMessage message = messageStore.findMessage(messageId);
        // The store lookup runs on this thread during onCreate, so the screen is bound before the
        // first frame if the message is already stored.
        bindMessage(message);
    }

    @Override protected void bindMessage(ExpandedMessage message) {
        // A null message skips both the base binding and the approval setup, leaving the view as
        // inflated.
        if (message == null) return;

        super.bindMessage(message);
        setupApproval(message);
    }

    private void setupApproval(ExpandedMessage message) {
        // When changedFlag is set, the approval view is dismissed before its controls are set up
        // again from the message's current flags and status.
        if(changedFlag) {
            approvalView.dismiss();
        }
        approvalView.setupApprovalView(message.isCanBeApproved(), message.isCanBeRejected(), message.getStatus());
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        outState.putInt("totalCount", totalCount);
        outState.putString("rejectReason", rejectReason);
    }

    @Override
    @Subscribe
    public void messageSame(ShortEvent event) {
        super.messageSame(event);
        // Code 1 approves the message. Any other code rejects it with the stored rejectReason.
        if(event.getCode() == 1) {
            // Example: code 1 calls approveMessage; code 0 or 2 calls rejectMessage with
            // rejectReason, which is null if no reason was ever returned.
            requestService.approveMessage(messageId, fetchHelper);
        } else {
            requestService.rejectMessage(messageId, rejectReason, fetchHelper);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Only request code 1 with RESULT_OK is handled; the "reason" extra is stored
                    // for a later reject and status 2 is sent for the message straight away.
                    rejectReason = data.getCharSequenceExtra( "reason" ).toString();

                    requestService.setMessageStatus(messageId,
                            (short) 2,
                            fetchHelper);

                    break;
            }

        }
    }

    @Override
    @Subscribe public void messageUpdated(ExpandedMessageHolder event) {
        super.messageUpdated(event);
    }

    @Override
    @Subscribe public void messageChanged(ExpandedMessageEvent event) {
        super.messageChanged(event);
    }

    @Override
    @Subscribe public void messageDeleted(MessageDeletedEvent event) {
        super.messageDeleted(event);
    }

    @Override
    @Subscribe public void requestFinished(RequestFinishedEvent event) {
        super.requestFinished(event);
    }

    @Override
    @Subscribe public void requestFailedEvent(final RequestFailedEvent event) {
        super.requestFailedEvent(event);
    }

    @Override
    @Subscribe public void requestStarted(FetchStartedEvent event) {
        super.requestStarted(event);
    }

    @Subscribe public void messageRejected(MessageRejectedEvent event) {
        // Both outcome events re-fetch the same message with a null second argument, so the screen
        // shows its state after the approval or rejection.
        requestService.fetchExpandedMessage(messageId, null, fetchHelper);
    }

    @Subscribe public void messageApproved(ApproveMessageEvent event) {
        requestService.fetchExpandedMessage(messageId, null, fetchHelper);
    }
}
