/*
 * Compose screen that forwards bus events to its compose presenter and to the dispatch helpers of
 * BaseComposeMessageActivity. Each of these events maps to one presenter call or one base-class
 * call: requests starting, ending and failing, uploads, transcoding progress and results,
 * scheduling changes and social service lists. getPresenter hands the base class the injected
 * compose presenter. Injection happens before the base onCreate, so those fields are set when it
 * runs.
 */
package com.lorrezo.android.ui;

import android.os.Bundle;

import analytics.Analytics;
import analytics.AnalyticsUtils;
import requests.FetchStartedEvent;
import requests.RequestFailedEvent;
import requests.RequestFinishedEvent;
import app.network.RequestType;
import app.ui.presenter.ComposeActivityView;
import app.ui.presenter.ComposeHostView;
import app.ui.presenter.VoicesView;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.DoubleEvent;
import com.lorrezo.android.managers.events.MessageEvent;
import com.lorrezo.android.managers.events.ScheduleChangedEvent;
import com.lorrezo.android.managers.events.SocialImageEvent;
import com.lorrezo.android.managers.events.SocialVideoEvent;
import com.lorrezo.android.managers.events.TimedListEvent;
import com.lorrezo.android.managers.events.TranscodingResultEvent;
import com.lorrezo.android.managers.events.UserListEvent;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ComposeMessageActivity extends BaseComposeMessageActivity {
    @Inject
    ComposeMessageContextParcel contextParcel;

    @Inject
    Analytics analyticsTracker;

    @Inject
    ComposeActivityView composePresenter;
    @Inject
    VoicesView publishPresenter;

    @Override
    protected ComposeHostView getPresenter() {
        return composePresenter;
    }

    @Subscribe
    public void expandedVoicesFetchFinished(TimedListEvent e) {
        onUploadResult(e);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_compose_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so that the fields are set before super.onCreate runs.
        activitySubcomponent = ((InjectingApplication)getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.injectComposeMessageActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    public void onPublishMessageSuccess(MessageEvent e) {
        // Analytics are recorded before the presenter reacts to the published message.
        AnalyticsUtils.trackMessagePublished(analyticsTracker, e.getMessage());
        getPresenter().onPublishMessage(e.getMessage());
    }

    @Subscribe
    public void onRequestError(RequestFailedEvent event) {
        if (event.getRequestType() == RequestType.PUBLISH_MESSAGE) {
            getPresenter().onPublishError();
        }
    }

    @Subscribe
    public void onRequestFail(RequestFailedEvent event) {
        // A failed transcoding or upload resets the compose view. A failed expanded voice fetch
        // only hides the loading state of the account selection view. Other request types are
        // ignored here.
        switch (event.getRequestType()) {
        case VIDEO_TRANSCODING_PROGRESS:
        case VIDEO_TRANSCODING_RESULT:
        case UPLOAD_VIDEO:
        case UPLOAD_IMAGE:
            getPresenter().resetView();
            break;
        case EXPANDED_VOICE_FETCH:
            getPresenter().getAccountSelectionView().hideLoading();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        publishPresenter.publishTo(contextParcel.getService());
    }

    @Subscribe
    public void onUploadImageSuccess(SocialImageEvent e) {
        getPresenter().onImageUploaded(e.getResponse(), e.getTimestamp());
    }

    @Subscribe
    public void requestEndedEvent(RequestFinishedEvent event) {
        finishRequest(event.getRequestType());
    }

    @Subscribe
    public void requestStartEvent(FetchStartedEvent event) {
        startRequest(event.getRequestType());
    }

    @Subscribe
    public void schedulingUpdated(ScheduleChangedEvent event) {
        refreshView();
    }

    @Subscribe
    public void socialServicesUpdated(UserListEvent event) {
        // Channels are set before visibility is recomputed, so the refresh works from the new
        // list.
        publishPresenter.setChannels(event.getUsers());
        publishPresenter.refreshChannelVisibility();
    }

    @Subscribe
    public void transcodingProgress(DoubleEvent e) {
        dispatchTranscodingProgress(e);
    }

    @Subscribe
    public void transcodingResult(TranscodingResultEvent e) {
        dispatchTranscodingResult(e);
    }

    @Subscribe
    public void uploadVideoSuccess(SocialVideoEvent e) {
        dispatchVideoUploaded(e);
    }}
