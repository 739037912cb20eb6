/*
 * Shows approve and reject buttons for a message, plus a notification line that reports its
 * approval outcome. After inflation it injects its callbacks and string resolver, wires the two
 * buttons to the injected approve and reject callbacks, and looks up the icons and labels.
 * setupApprovalView then picks a look for each button from the caller's two flags and the message
 * status, and dismiss posts an updated notification. Each show...State helper sets the button's
 * enabled flag, label, text colour and icon in one call, so the four stay in step.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.views.FontTextView;

import javax.inject.Inject;
import javax.inject.Named;

import app.api.Converter;
import app.compose.view.ExpandedMessageView;

public class ApprovalView extends LinearLayout implements app.compose.view.ApprovalView {
    /**
     * The named bindings select two distinct callbacks. Both take no input and are invoked with
     * null.
     */
    @Inject
    @Named("approve_callback")
    Converter<Void, Void> approveCallback;

    @Inject
    @Named("reject_callback")
    Converter<Void, Void> rejectCallback;

    @Inject
    StringResources stringResolver;

    private ExpandedMessageView expandedMessageRoot;

    private View buttonsContainer;

    private View approveButton;

    private View rejectButton;

    private ExpandedMessageNotificationView notificationView;

    private ImageView approveIcon;

    private ImageView rejectIcon;

    private FontTextView approveText;

    private FontTextView rejectText;

    public ApprovalView(Context context) {
        super(context);
    }

    public ApprovalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApprovalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showApproveState() {
        approveButton.setEnabled(true);
        approveText.setText(R.string.approval_button_approve);
        approveText.setTextColor(getResources().getColor(R.color.lorrezo_color_salem));
        approveIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.approvals_btn_approve));
    }

    /**
     * Differs from showApproveDisabledState only in the label. Both disable the button and use the
     * greyed icon and colour.
     */
    private void showApprovedState() {
        approveButton.setEnabled(false);
        approveText.setText(R.string.approval_button_approved);
        approveText.setTextColor(getResources().getColor(R.color.lorrezo_color_alto));
        approveIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.status_btn_approved_confirmation_disabled));
    }

    private void showApproveDisabledState() {
        approveButton.setEnabled(false);
        approveText.setText(R.string.approval_button_approve);
        approveText.setTextColor(getResources().getColor(R.color.lorrezo_color_alto));
        approveIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.status_btn_approved_confirmation_disabled));
    }

    private void showRejectState() {
        rejectButton.setEnabled(true);
        rejectText.setText(R.string.approval_button_reject);
        rejectText.setTextColor(getResources().getColor(R.color.lorrezo_color_punch));
        rejectIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.approvals_btn_reject));
    }

    /**
     * Replaces the notification text with the approval action string from the injected resolver,
     * so injection in onFinishInflate must already have happened.
     */
    @Override
    public void dismiss() {
        notificationView.showUpdated(stringResolver.getString(R.string.expanded_message_action_approval));
    }

    @Override
    protected void onFinishInflate() {
        // Injection runs before the click listeners are attached, so both callbacks are set by the
        // time a button can be tapped. The application context has to be an InjectingApplication
        // or the cast fails.
        super.onFinishInflate();

        ((InjectingApplication) getContext().getApplicationContext()).activitySubcomponent.inject(this);

        expandedMessageRoot = (ExpandedMessageView) findViewById(R.id.expanded_message_root);
        buttonsContainer = findViewById(R.id.approval_buttons);
        approveButton = findViewById(R.id.approval_button_approve);
        rejectButton = findViewById(R.id.approval_button_reject);
        approveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                approveCallback.convert(null);
            }
        });
        rejectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectCallback.convert(null);
            }
        });
        notificationView = (ExpandedMessageNotificationView) findViewById(R.id.expanded_message_notification);
        approveIcon = (ImageView) findViewById(R.id.approval_button_approve_icon);
        rejectIcon = (ImageView) findViewById(R.id.approval_button_reject_icon);
        approveText = (FontTextView) findViewById(R.id.approval_button_approve_text);
        rejectText = (FontTextView) findViewById(R.id.approval_button_reject_text);
    }

    /**
     * On the approve side, a manager gets the enabled approve button, a non-manager on a managed
     * message sees it as approved and gets the approved notification, and anyone else sees it
     * disabled. Reject is enabled only when isManaged is true; otherwise it keeps its current
     * look, and a REJECTED status sets the rejected notification. For example, isAllowedToManage
     * false with isManaged true gives the approved look, an enabled reject button and visible
     * buttons. Both flags false with REJECTED gives a disabled approve button, the rejected notice
     * and hidden buttons.
     */
    @Override
    public void setupApprovalView(boolean isAllowedToManage, boolean isManaged, MessageStatus status) {
        if (isAllowedToManage) {
            showApproveState();
        } else if (isManaged) {
            showApprovedState();
            notificationView.setNotificationApproved();
        } else {
            showApproveDisabledState();
        }
        if (isManaged) {
            showRejectState();
        } else if (status == MessageStatus.REJECTED) {
            notificationView.setNotificationRejected();
        }

        buttonsContainer.setVisibility(isAllowedToManage || isManaged ? View.VISIBLE : View.GONE);
    }
}
