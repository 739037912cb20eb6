/*
 * Runs the compose-and-reply screen, routing Otto bus events to the injected presenter that drives
 * the view. onCreate injects dependencies, copies the repost type into the compose context and,
 * for a positive reply id, selects that item before showing the empty state. The subscriber
 * methods receive publish, upload, transcoding, team and request start/end events while the base
 * class keeps the activity registered between onStart and onStop, and most of them forward to the
 * presenter or to inherited dispatch helpers. Leaving by back or by the up button goes through a
 * discard confirmation.
 */
package com.lorrezo.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.DoubleEvent;
import com.lorrezo.android.managers.events.MessageEvent;
import com.lorrezo.android.managers.events.ScwTeamsUpdatedEvent;
import com.lorrezo.android.managers.events.ScheduleChangedEvent;
import com.lorrezo.android.managers.events.SocialImageEvent;
import com.lorrezo.android.managers.events.SocialVideoEvent;
import com.lorrezo.android.managers.events.TimedListEvent;
import com.lorrezo.android.managers.events.TranscodingResultEvent;
import com.lorrezo.android.models.impl.PostType;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import analytics.Analytics;
import analytics.AnalyticsUtils;
import app.api.Converter;
import app.di.ActivityComponent;
import requests.FetchStartedEvent;
import requests.RequestFailedEvent;
import requests.RequestFinishedEvent;
import app.ui.presenter.MessageListView;
import app.network.RequestType;
import scw.ScwTeamPickedEvent;

public class ResponseActivity extends BaseComposeMessageActivity {

    @Inject Analytics analyticsTracker;
    @Inject DialogFactory2 dialogHelper;

    private AlertDialog discardDialog;
    @Inject MessageListView presenter;
    /**
     * Receives the repost type from the launching intent in onCreate.
     */
    @Inject ComposeMessageContextParcel composeContext2;

    @Inject StringResources resourceFormatter;

    @Override
    protected MessageListView getPresenter() {
        return presenter;
    }

    /**
     * The prompt embeds the presenter's label in lower case; the dialog is kept in a field so
     * onStop can dismiss it.
     */
    protected void showDiscardDialog(Converter<DialogInterface, Void> onDiscard) {
        discardDialog = dialogHelper.showConfirmDialog(
                onDiscard,
                this,
                null,
                resourceFormatter.getFormattedString(R.string.response_discard_prompt,
                        presenter.getLabel(true).toLowerCase()),
                R.string.response_discard);
    }

    @Subscribe
    public void expandedVoicesFetchFinished(TimedListEvent requestEndedEvent) {
        // Forwards to the inherited upload-result handling rather than to the presenter.
        onUploadResult(requestEndedEvent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_response;
    }

    @Override
    public void onBackPressed() {
        // The inherited back handling runs only inside the confirmation callback, after the
        // discard has been tracked.
        showDiscardDialog(new Converter<DialogInterface, Void>() {
            @Override public Void convert(DialogInterface ignored) {
                analyticsTracker.track("Message Discarded", "Publication");

                // The qualified super call skips this class's override, which would otherwise open
                // the dialog again.
                ResponseActivity.super.onBackPressed();
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate because the base class uses the injected fields
        // there.
        ActivityComponent component = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        this.activitySubcomponent = component;
        component.injectResponseActivity(this);

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null, which is passed on as the repost type.
            composeContext2.setRepostType((PostType) intent.getSerializableExtra("repostType"));
            // id of the item being replied to, if any
            final long longExtra = intent.getLongExtra("replyToItemId", 0);
            // Zero is the default for an absent extra, so only positive ids count as replies; 42
            // tracks the event and selects item 42, while 0 or -1 does neither.
            if (longExtra > 0) {
                analyticsTracker.track("Response screen opened", "Social Inbox");

                presenter.selectItem(longExtra);
            }
        }

        // Runs on every launch, including after a reply item has been selected.
        presenter.showEmpty();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item reports handled; items other than home are neither passed to the base
        // class nor acted on.
        if (item.getItemId() == android.R.id.home) {
            showDiscardDialog(new Converter<DialogInterface, Void>() {
                @Override public Void convert(DialogInterface ignored) {
                    analyticsTracker.track("Message Discarded", "Publication");

                    ResponseActivity.super.onBackPressed();
                    return null;
                }
            });
        }
        return true;
    }

    @Subscribe
    public void onPublishMessageSuccess(MessageEvent event) {
        AnalyticsUtils.trackMessagePublished(analyticsTracker, event.getMessage());
        getPresenter().onPublishMessage(event.getMessage());
        MediaHelper.notifyStreamItemUpdated(getApplication());
    }

    @Subscribe
    public void onRequestError(RequestFailedEvent event) {
        // Both this method and onRequestFail subscribe to RequestFailedEvent, so each failure
        // reaches both; this one only reacts to publish failures.
        if (event.getRequestType() == RequestType.PUBLISH_MESSAGE) {
            getPresenter().onPublishError();
        }
    }

    @Subscribe
    public void onRequestFail(RequestFailedEvent requestFailedEvent) {
        // Upload and transcoding failures reset the compose view, a failed expanded voice fetch
        // only hides the account loader, and other request types are ignored.
        switch (requestFailedEvent.getRequestType()) {
            case UPLOAD_IMAGE:
            case UPLOAD_VIDEO:
            case VIDEO_TRANSCODING_PROGRESS:
            case VIDEO_TRANSCODING_RESULT:
                getPresenter().resetView();
                break;
            case EXPANDED_VOICE_FETCH:
                getPresenter().getAccountSelectionView().hideLoading();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume marks the account selection done and refreshes the presenter's UI.
        getPresenter().getAccountSelectionView().onDone();
        getPresenter().refreshUi();
    }

    @Subscribe
    public void onScwTeamPicked(ScwTeamPickedEvent event) {
        getPresenter().showMessage(event);
    }

    @Subscribe
    public void onScwTeamsFetched(ScwTeamsUpdatedEvent event) {
        getPresenter().setEventListener(event);
    }

    @Override protected void onStop() {
        if (discardDialog != null) {
            discardDialog.dismiss();
        }
        // The dialog and presenter are stopped before super.onStop unregisters this activity from
        // the bus.
        getPresenter().onStop();
        super.onStop();
    }

    @Subscribe
    public void onUploadImageSuccess(SocialImageEvent uploadImageEvent) {
        getPresenter().onImageUploaded(uploadImageEvent.getResponse(), uploadImageEvent.getTimestamp());
    }

    @Subscribe
    public void requestEndedEvent(RequestFinishedEvent requestEndedEvent) {
        finishRequest(requestEndedEvent.getRequestType());
        // Every finished request updates the inherited request tracking; closing a reply also
        // shows a short toast.
        if (requestEndedEvent.getRequestType() == RequestType.REPLY_CLOSE_MESSAGE) {
            Toast.makeText(this, R.string.scw_toast_closed, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void requestStartEvent(FetchStartedEvent requestStartEvent) {
        startRequest(requestStartEvent.getRequestType());
    }

    @Subscribe
    public void schedulingUpdated(ScheduleChangedEvent schedulingUpdatedEvent) {
        refreshView();
    }

    @Subscribe
    public void transcodingProgress(DoubleEvent doubleEvent) {
        dispatchTranscodingProgress(doubleEvent);
    }

    @Subscribe
    public void transcodingResult(TranscodingResultEvent transcodingResultEvent) {
        dispatchTranscodingResult(transcodingResultEvent);
    }

    @Subscribe
    public void uploadVideoSuccess(SocialVideoEvent uploadVideoEvent) {
        dispatchVideoUploaded(uploadVideoEvent);
    }
}
