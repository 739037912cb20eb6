/*
 * Shows the people in a conversation for a compose message context and returns that context to the
 * caller. The context comes from saved state on recreation, otherwise from the intent extra; the
 * mapper converts it and the adapter shares it. onSaveInstanceState writes it back under the same
 * key. Leaving by home or back sets RESULT_OK with the context in the messageContext extra.
 */
package com.lorrezo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import app.databinding.ResponseListBinding;
import mapper.ComposeMessageContextMapper;
import com.lorrezo.android.R;
import com.lorrezo.android.ui.compose.MentionListAdapter;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;

import javax.inject.Inject;

public class PeopleInConversationActivity extends SFBaseActivity {

    private ResponseListBinding binding;
    @Inject MentionListAdapter peopleAdapter;
    @Inject ComposeMessageContextMapper messageContextMapper;

    private ComposeMessageContextParcel messageContext;

    @Override
    protected int getContentViewId() {
        // Returns 0 because the layout is set through data binding in onCreate.
        return 0;
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.inject(this);

        super.onCreate(savedInstanceState);
        // Saved state wins over the intent, so a recreated screen keeps its current context rather
        // than the one it was started with.
        final Parcelable extra = savedInstanceState != null
                ? savedInstanceState.getParcelable("messageContext")
                : getIntent().getParcelableExtra("messageContext");
        messageContext = (ComposeMessageContextParcel) messageContextMapper.fromParcelable(extra);
        // The adapter gets the same object that finishWithResult later converts and returns.
        peopleAdapter.setContextParcel(messageContext);

        binding = DataBindingUtil.setContentView(this, R.layout.response_people_in_conversation);
        binding.responseList.setAdapter(peopleAdapter);

        initToolbar();

        showAndInitDefaultTitle();
        showBackArrow();
    }

    /**
     * Converts the context back to a parcelable, sets it as the RESULT_OK result and finishes.
     */
    void finishWithResult() {
        final Intent returnIntent = new Intent();
        returnIntent.putExtra("messageContext", messageContextMapper.toParcelable(messageContext));

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithResult();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onBackPressed() {
        // The result must be set before super.onBackPressed runs, so finishWithResult comes first.
        finishWithResult();
        super.onBackPressed();
    }

    @Override protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("messageContext", messageContextMapper.toParcelable(messageContext));
    }
}
