/*
 * Confirmation screen shown after a message is published. On creation it reads a message context
 * from saved state or, on a first launch, from the intent extras. It then themes and titles itself
 * by the publish status and records an analytics event. Next it attaches the presenter to the
 * scroll view and either hands the presenter that context or lets it restore from the bundle. The
 * presenter also takes part in saving and restoring state, and it is told about publish failures
 * and successful retries that arrive on the bus.
 */
package com.lorrezo.android.ui;

import android.os.Bundle;
import android.os.Parcelable;

import analytics.Analytics;
import app.compose.view.ConfirmationViewContract;
import requests.RequestFailedEvent;
import app.network.RequestType;
import mapper.ComposeMessageContextMapper;
import app.ui.presenter.ComposeMessageContract;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.MessageEvent;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ConfirmationActivity extends SFBaseActivity {
    @Inject
    ImageHelper bitmapUtils;
    @Inject
    Analytics analyticsTracker;

    /**
     * This is set from the context parcel when one is found, and it stays null otherwise.
     */
    private MessageStatus publishResult;

    @Inject
    ComposeMessageContextMapper parcelWrapper;
    @Inject
    ComposeMessageContract confirmationPresenter;
    @Inject
    ScreenHelper dimenUtils;

    /**
     * Saved state wins; only when it is null do the intent's extras apply, and the result can
     * still be null.
     */
    private Bundle resolveBundle(final Bundle instanceState) {
        if (instanceState == null && getIntent() != null) {
            return getIntent().getExtras();
        }
        return instanceState;
    }

    private void presentContext(final Bundle instanceState, final ComposeMessageContextParcel context) {
        Bundle bundle = resolveBundle(instanceState);

        // A null context means no parcel was found, so the presenter rebuilds itself from whatever
        // bundle is available.
        if (context == null) {
            // Try to restore
            confirmationPresenter.restoreState(bundle);
        } else {
            confirmationPresenter.setPublishResult(context);
            confirmationPresenter.restoreExpandedState(bundle);
        }
    }

    private ComposeMessageContextParcel readContextParcel(final Bundle instanceState) {
        Bundle bundle = resolveBundle(instanceState);

        ComposeMessageContextParcel context = null;
        // The parcel is read under the key "messageContext". Finding it is also what triggers the
        // status theme, so without the key no status theme is applied.
        if (bundle != null && bundle.containsKey("messageContext")) {
            Parcelable contextParcel = bundle.getParcelable("messageContext");

            context = (ComposeMessageContextParcel) parcelWrapper.fromParcelable(contextParcel);

            publishResult = context.getPublishResult();
            applyPublishResultTheme(publishResult);
        }
        return context;
    }

    public void applyPublishResultTheme(final MessageStatus msgStatus) {
        int theme;
        int title;
        String label;
        // msgStatus must be non-null, since switching on a null enum throws. For example, APPROVAL
        // picks the pending-approval style and title and sends the label "Pending". Any status
        // other than ERROR and APPROVAL counts as success.
        switch (msgStatus) {
        case ERROR:
            theme = R.style.SF_Error_AB;
            title = R.string.title_activity_error;
            label = "Error";
            break;
        case APPROVAL:
            theme = R.style.SF_PendingApproval_AB;
            title = R.string.title_activity_pending_approval;
            label = "Pending";
            break;
        default:
            theme = R.style.SF_Success_AB;
            title = R.string.title_activity_success;
            label = "Success";
            break;
        }
        Map<String, String> propMap = new HashMap<String, String>();
        propMap.put("label", label);
        analyticsTracker.trackEvent("Confirmation Page", "Publication", propMap);

        setTheme(theme);
        setTitle(title);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirmation;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        activitySubcomponent = ((InjectingApplication)getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.injectConfirmationActivity(this);

        // This runs before super.onCreate because setTheme only affects views that are created
        // afterwards.
        ComposeMessageContextParcel context = readContextParcel(savedInstanceState);

        super.onCreate(savedInstanceState);

        ConfirmationViewContract confirmationView = (ConfirmationViewContract)findViewById(R.id.confirmation_scroll_view);
        confirmationView.setDimenUtils(dimenUtils);
        confirmationView.setBitmapUtils(bitmapUtils);
        confirmationPresenter.attach(confirmationView, this);

        // This runs after attach, so the presenter already has its view when it is initialized
        // or restored.
        presentContext(savedInstanceState, context);

        showAndInitDefaultTitle();
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Subscribe
    public void onRequestError(RequestFailedEvent e) {
        if (e.getRequestType() == RequestType.PUBLISH_MESSAGE) {
            confirmationPresenter.onPublishFailed();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Presenter state is restored again from the saved bundle, after the framework's own
        // restore.
        confirmationPresenter.restoreState(savedInstanceState);
    }

    @Subscribe
    public void onRetrySuccess(MessageEvent event) {
        confirmationPresenter.onMessageLoaded(event.getMessage());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state is written after the framework's state, into the same bundle.
        confirmationPresenter.saveState(outState);
    }}
