/*
 * Screen that shows a compose-message context and lets the user pick accounts, then hands the
 * possibly edited context back to its caller. onCreate restores the context from saved state or
 * the launching intent, converts it with ComposeMessageContextMapper, and sets up the toolbar
 * dropdown and PublishView according to the publishing intent. Otto handlers pass account lists
 * and fetch events on to the two presenters. Leaving through Home or Back calls returnResult,
 * which puts the presenter's current context in a RESULT_OK intent under "messageContext", the
 * same key used for saved state.
 */
package com.lorrezo.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.TimedListEvent;
import com.lorrezo.android.managers.events.UserListEvent;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import mapper.ComposeMessageContextMapper;
import app.network.RequestType;
import app.ui.presenter.AccountDropdownPresenter;
import app.ui.presenter.PublishView;
import requests.FetchStartedEvent;
import requests.RequestFinishedEvent;
import app.compose.view.DrawerHostView;

public class AddAccountActivity extends SFBaseActivity {
    @Inject PublishView presenter;
    @Inject AccountDropdownPresenter viewController;
    @Inject ComposeMessageContextMapper messageMapper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subcomponent is built and injected before super.onCreate so that presenter,
        // viewController and messageMapper are set before anything below uses them.
        activitySubcomponent = ((InjectingApplication)getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.inject(this);

        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the intent extra, so a recreated activity keeps the
        // context saved in onSaveInstanceState and does not fall back to the one it was launched
        // with.
        Parcelable messageContext = getMessageContext(savedInstanceState);
        if (messageContext == null) {
            messageContext = getIntent().getParcelableExtra("messageContext");
        }

        // The mapper's result is cast straight to ComposeMessageContextParcel, so the mapper must
        // return that type for the checks below to run.
        ComposeMessageContextParcel context = (ComposeMessageContextParcel)messageMapper.fromParcelable(messageContext);

        // the toolbar view is only set up for a new message
        if (context.getPublishingIntent() == ReplyAction.NEW_MESSAGE) {
            viewController.attachToGroup((ViewGroup)toolbar.findViewById(R.id.common_toolbar_left_container),
                    getLayoutInflater());
        } else {
            // For any intent other than NEW_MESSAGE the account dropdown is never attached; it is
            // marked destroyed instead, and the title switches to the publish string.
            viewController.markDestroyed();
            if (context.getPublishingIntent() != ReplyAction.REPOST) {
                // showContent runs for replies and other non-new intents, but is skipped for
                // REPOST.
                presenter.showContent();
            }
            setCustomTitle(getString(R.string.compose_message_publish));
        }

        presenter.showContext((DrawerHostView) findViewById(R.id.compose_message_add_account_root), context);

        showBackArrow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the dropdown and
        // loading state are refreshed each time the screen returns.
        viewController.refresh();
        presenter.showLoading();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's current context is saved, not the launch extra, so edits survive
        // recreation and are picked up by getMessageContext.
        outState.putParcelable("messageContext", messageMapper.toParcelable(presenter.getMessageContext()));
    }

    private Parcelable getMessageContext(Bundle savedBundle) {
        // Returns null for a fresh start or a bundle without the key, which makes onCreate fall
        // back to the intent extra.
        if (savedBundle != null && savedBundle.containsKey("messageContext")) {
            return savedBundle.getParcelable("messageContext");
        }
        return null;
    }

    @Override protected void onStop() {
        viewController.onStop();
        super.onStop();
    }

    @Subscribe
    public void socialServicesUpdated(UserListEvent event) {
        viewController.setAccounts(event.getUsers());
    }

    @Subscribe
    public void expandedVoicesUpdated(TimedListEvent event) {
        presenter.showAccounts(event.getEntries());
    }

    @Subscribe
    public void requestStarted(FetchStartedEvent event) {
        handleFetchType(event.getType());
    }

    @Subscribe
    public void requestEnded(RequestFinishedEvent event) {
        handleFetchType(event.getType());
    }

    /**
     * Both request start and request end land here, so the dropdown refreshes twice per
     * EXPANDED_VOICE_FETCH; every other request type is ignored.
     */
    void handleFetchType(RequestType type) {
        if (type == RequestType.EXPANDED_VOICE_FETCH) {
            viewController.refresh();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is handled like Back so the caller always receives the current context as
                // the result.
                returnResult();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        returnResult();
        // returnResult has already set the result and called finish(), so the caller gets
        // RESULT_OK before the default back handling runs.
        super.onBackPressed();
    }

    void returnResult() {
        // showFailure runs before the context is read for the result intent.
        presenter.showFailure();
        Intent intent = new Intent();
        intent.putExtra("messageContext", messageMapper.toParcelable(presenter.getMessageContext()));

        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
