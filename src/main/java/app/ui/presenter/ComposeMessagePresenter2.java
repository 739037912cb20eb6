/*
 * Drives the confirmation screen that follows publishing a message. The message context parcel is
 * the shared state: setPublishResult and restoreState set it, and onMessageLoaded and
 * onPublishFailed update it and then restart the activity with it in the intent. The two button
 * handlers read the context to open a new compose or reply screen, retry a failed publish or close
 * the screen. attach stores the activity that these restarts and launches need and binds the view.
 * The expanded flag and the context are saved to the bundle and read back under the keys
 * contentExpanded and messageContext.
 */
package app.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import analytics.Analytics;
import app.api.AccountApi;
import app.api.StreamRepository;
import app.compose.view.ConfirmationViewContract;
import errors.ErrorListener;
import mapper.ComposeMessageContextMapper;
import util.StringUtils2;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.net.dto.Message;
import com.lorrezo.android.ui.ComposeMessageActivity;
import com.lorrezo.android.ui.ResponseActivity;
import com.lorrezo.android.ui.compose.ConfirmationAccountView;
import com.lorrezo.android.ui.di.ComposeHelper;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.ViewBinder;

public class ComposeMessagePresenter2 implements ComposeMessageContract {
    private final ConfirmationAccountView composeScreen;
    private final AccountApi messageSender;
    private final ComposeMessageContextMapper contextMapper;
    private final ViewBinder contextHelper;
    private final StreamRepository streamUpdater;
    private final ErrorListener accountManager;
    private final ComposeHelper dispatcher;
    private final Navigator helper;
    private final Analytics analytics;
    private ConfirmationViewContract view;
    private ComposeMessageContextParcel messageContext;
    private Activity activity;

    public ComposeMessagePresenter2(ConfirmationAccountView composeScreen, ComposeMessageContextMapper contextMapper, ViewBinder contextHelper, AccountApi messageSender, StreamRepository streamUpdater, ErrorListener accountManager, ComposeHelper dispatcher, Navigator helper, Analytics analytics) {
        this.composeScreen = composeScreen;
        this.contextMapper = contextMapper;
        this.contextHelper = contextHelper;
        this.messageSender = messageSender;
        this.streamUpdater = streamUpdater;
        this.accountManager = accountManager;
        this.dispatcher = dispatcher;
        this.helper = helper;
        this.analytics = analytics;
    }

    @Override
    public void restoreExpandedState(Bundle bundle) {
        // Does nothing until a view is bound, so an expanded flag restored before that is lost; a
        // missing key counts as collapsed.
        if (bundle != null && view != null) {
            view.setContentExpanded(bundle.getBoolean("contentExpanded", false));
        }
    }

    @Override
    public void onPublishFailed() {
        // Needs a bound view and a context already set. ERROR is recorded before the restart so
        // that the intent carries the failed state, and the right button then retries instead of
        // closing.
        view.showOptions();
        messageContext.setPublishResult(MessageStatus.ERROR);
        recreateWithContext();

    }

    @Override
    public void onMessageLoaded(Message message) {
        // The context is filled from the message first, then the screen restarts with it; the
        // stream fetch runs only when the context holds a non-empty stream item key.
        messageContext.fromMessage(message);

        recreateWithContext();
        if (StringUtils2.isNotEmpty(messageContext.getStreamItemKey())) {
            streamUpdater.fetchItemsByKey(messageContext.getStreamItemKey(), accountManager, dispatcher);
        }

    }

    @Override
    public void setPublishResult(ComposeMessageContextParcel messageContext) {
        // Without a bound view the given context is not stored either, so the button handlers keep
        // the previous context or null.
        if (view != null) {
            view.setPublishResult(messageContext);
            this.messageContext = messageContext;
        }
    }

    // Restarts the activity so it shows the current message context.
    void recreateWithContext() {
        // A fresh intent replaces the activity's intent, so after recreate its only extra is the
        // parcelled context under messageContext; extras from the old intent are gone.
        Intent intent = new Intent();
        intent.putExtra("messageContext", contextMapper.toParcelable(messageContext));
        activity.setIntent(intent);
        activity.recreate();
    }

    void retryPublish() {
        // Closes this screen first, then rebuilds a ready-to-publish message from the stored
        // context and publishes it again, passing null as the second argument and the shared error
        // listener.
        analytics.trackEvent("Retry publishing from Confirmation", "Publication");

        view.finish();
        Message message = messageContext.toReadyToPublishMessage();

        messageSender.publishMessage(message, null, accountManager);

    }

    @Override
    public void attach(ConfirmationViewContract view, Activity activity) {
        // Stores the activity that recreateWithContext and the click handlers use later, then
        // binds the view.
        this.activity = activity;
        bindView(view);
    }


    public void bindView(ConfirmationViewContract view) {
        this.view = view;
        view.bindMessage(composeScreen, contextHelper);
        view.setNewButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive before any context has been set are ignored.
                if (messageContext == null) {
                    return;
                }

                Intent intent;

                // With a valid stream item id, ResponseActivity opens for that item; otherwise
                // ComposeMessageActivity opens. Both screens receive the same publishing intent
                // and service.
                if (AppUtils.isIdValid(messageContext.getStreamItemId())) {
                    intent = new Intent(activity, ResponseActivity.class);
                    intent.putExtra("replyToItemId", messageContext.getStreamItemId());
                } else {
                    intent = new Intent(activity, ComposeMessageActivity.class);
                }
                intent.putExtra("publishingIntent", messageContext.getPublishingIntent());
                intent.putExtra("service", messageContext.getService());

                activity.startActivity(intent);

            }
        });
        view.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageContext == null) {
                    return;
                }
                // Only an ERROR result makes this button retry; every other status closes the
                // activity.
                if (messageContext.getPublishResult() == MessageStatus.ERROR) {
                    retryPublish();
                }else {
                    activity.finish();
                }

            }
        });
    }

    @Override
    public void saveState(Bundle bundle) {
        if (view != null) {
            // The value of view.isExpandable() is what restoreExpandedState later reads back as
            // the expanded flag.
            bundle.putBoolean("contentExpanded", view.isExpandable());
        }

        if (messageContext != null) {
            // The context is saved in the mapper's parcel form, which matches the fromParcelable
            // call in restoreState.
            bundle.putParcelable("messageContext", contextMapper.toParcelable(messageContext));
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        restoreExpandedState(bundle);

        // The restored context goes through setPublishResult, so it takes effect only if a view is
        // already bound when restoreState runs.
        if (bundle.containsKey("messageContext")) {
            Parcelable parcelable = bundle.getParcelable("messageContext");
            setPublishResult((ComposeMessageContextParcel) contextMapper.fromParcelable(parcelable));
        }

    }
}
