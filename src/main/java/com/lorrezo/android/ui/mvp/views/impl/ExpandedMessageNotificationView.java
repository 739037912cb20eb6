/*
 * Shows a banner that becomes visible when one of three methods is called, each setting a
 * background colour, a status icon and a message. showUpdated uses the punch colour and a warning
 * icon with text naming the given service. setNotificationApproved uses the salem colour and a
 * published icon, and setNotificationRejected uses punch and a rejected icon. The icon and text
 * views are found in onFinishInflate, so these methods work only after inflation. Nothing here
 * hides the banner again.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.views.FontTextView;

public class ExpandedMessageNotificationView extends LinearLayout {

    private ImageView iconView;
    private FontTextView textView;

    public ExpandedMessageNotificationView(Context context) {
        super(context);
    }

    public ExpandedMessageNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedMessageNotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shares its background colour with the rejected state but uses the warning icon. serviceName
     * is substituted as the format argument of the updated string resource.
     */
    public void showUpdated(String serviceName) {
        setVisibility(VISIBLE);
        setBackgroundResource(R.color.lorrezo_color_punch);
        // Decodes the full drawable into a new bitmap on every call, with no caching.
        iconView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.status_warning_confirmation));
        textView.updateTextValue(getContext().getString(R.string.expanded_message_notification_updated, serviceName));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.expanded_message_notification_icon);
        textView = (FontTextView) findViewById(R.id.expanded_message_notification_text);
    }

    public void setNotificationApproved() {
        setVisibility(VISIBLE);
        setBackgroundResource(R.color.lorrezo_color_salem);
        iconView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.status_published_confirmation));
        textView.updateTextValue(getContext().getString(R.string.approval_notification_approved));
    }

    public void setNotificationRejected() {
        setVisibility(VISIBLE);
        setBackgroundResource(R.color.lorrezo_color_punch);
        iconView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.status_rejected_confirmation));
        textView.updateTextValue(getContext().getString(R.string.approval_notification_rejected));
    }
}
