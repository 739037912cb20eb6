/*
 * Dialog button handler that resets the fragment's send-type selector to its first entry.
 */
package com.lannodex.core.ui.conversation.fragment;

import android.content.DialogInterface;

class ShareCancelDialogClickListener implements DialogInterface.OnClickListener {
    LannoDexConversationFragment fragment;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.sendType.setSelection(0);
    }
}
