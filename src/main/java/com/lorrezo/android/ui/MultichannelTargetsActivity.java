/*
 * Lists the targets of one multi-channel message. onCreate injects, reads the messageId extra,
 * looks the message up and gives its targets to the adapter, then wires the RecyclerView with a
 * linear layout and an item decoration built on the same adapter. Any menu item acts as back.
 */
package com.lorrezo.android.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.AccountListAdapter;
import app.dao.ExpandedMessageDao;
import decoration.ApprovalsItemDecoration;
import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.ExpandedMessage;

import javax.inject.Inject;

public class MultichannelTargetsActivity extends SFBaseActivity {
    @Inject ExpandedMessageDao messageStore;
    @Inject AccountListAdapter targetsAdapter;

    /**
     * This method provides the layout for this activity
     *
     * @return The Id of the layout for this activity
     */
    @Override protected int getContentViewId() {
        return R.layout.activity_multichannel_targets;
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.inject(this);
        super.onCreate(savedInstanceState);

        // A missing extra gives 0, which is still passed to findMessage.
        final long messageId = getIntent().getLongExtra("messageId", 0L);

        final ExpandedMessage message = messageStore.findMessage(messageId);
        // Null or empty target lists are not passed, so the adapter keeps whatever it already
        // holds.
        if (message.getTargets() != null && message.getTargets().size() > 0) {
            targetsAdapter.setTargets(message.getTargets());
        }
        final RecyclerView recyclerView = findViewById(R.id.accounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(targetsAdapter);
        recyclerView.addItemDecoration(new ApprovalsItemDecoration(targetsAdapter));

        showAndInitDefaultTitle();
        showBackArrow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the home arrow included, goes back and reports itself handled.
        onBackPressed();
        return true;
    }

}
