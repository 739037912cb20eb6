/*
 * Shows a short toast that a message was scheduled; fragment must be set before run.
 */
package com.lannodex.core.ui.conversation.fragment;

import android.widget.Toast;

import com.lannodex.core.ui.R;

class ScheduledMessageToastRunnable implements Runnable{
    LannoDexConversationFragment fragment;

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), R.string.com_kbm_info_message_scheduled, Toast.LENGTH_SHORT).show();
    }
}
