/*
 * Dialog button handler that opens the system share chooser with a bare send intent, then resets
 * the fragment's send-type selector to its first entry.
 */
package com.lannodex.core.ui.conversation.fragment;

import android.content.DialogInterface;
import android.content.Intent;

class ShareViaDialogClickListener implements DialogInterface.OnClickListener {
    LannoDexConversationFragment fragment;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        fragment.startActivity(Intent.createChooser(intent, "Share Via"));
        fragment.sendType.setSelection(0);
    }
}
