package com.lannodex.core.ui.conversation.activity;

import android.content.Intent;

/**
 * The chat activities, as the list rows see them: they start screens for a result.
 */
public interface LannoDexActivityInterface {
    void startActivityForResult(Intent intent, int requestCode);
}
