/*
 * Hosts the chat fragment in one container and relays storage-permission answers to it. The
 * fragment is added under the tag "ConversationFragment" only on a fresh start, and
 * getConversationFragment finds it again by that tag, so a recreated activity keeps working with
 * the fragment the system restored.
 */
package com.lannodex.core.ui.conversation.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.fragment.LannoDexConversationFragment;
import com.lannodex.core.ui.instruction.LannoDexPermissions;
import com.lannodex.core.widget.WidgetService;

/**
 * The chat screen's activity; titled with the widget's display name.
 */
public class ConversationActivity extends AppCompatActivity implements LannoDexActivityInterface {

    /**
     * Callers start the chat with this intent; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ConversationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kbm_conversation_activity);
        setTitle(WidgetService.getAppDisplayName(this));
        // On recreation the fragment manager restores the fragment itself; replacing it here would
        // throw away the restored one for a fresh fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.conversation_container, new LannoDexConversationFragment(), "ConversationFragment").commit();
        }
    }

    LannoDexConversationFragment getConversationFragment() {
        return (LannoDexConversationFragment) getSupportFragmentManager().findFragmentByTag("ConversationFragment");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only storage requests are relayed, and only while the fragment exists; an empty
        // grantResults (an interrupted request) counts as denied.
        if (requestCode == LannoDexPermissions.REQUEST_STORAGE && getConversationFragment() != null) {
            getConversationFragment().onStoragePermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
