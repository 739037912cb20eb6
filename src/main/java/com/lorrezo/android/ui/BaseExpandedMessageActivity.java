/*
 * Base for screens that show one expanded message by id; subclasses prepare the layout, and the
 * message view and notification are then found by id. onCreate takes the id from the intent or
 * saved state and requests the message once. Subclasses route bus events to the protected
 * handlers, which rebind the view, track whether the message changed, show errors for delete and
 * external-publish failures, and drive the spinner from the request registry. Leaving by back or
 * home cancels all requests and returns the message id as the result. A delete also removes the
 * message from both local stores and adds a "deleted" flag.
 */
package com.lorrezo.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.Converter;
import app.api.MessageApi;
import app.compose.view.ExpandedMessageView;
import app.dao.ApprovalDao;
import app.dao.ExpandedMessageDao;
import app.network.RequestTagRegistry;
import app.network.RequestType;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.ExpandedMessageEvent;
import com.lorrezo.android.managers.events.ExpandedMessageHolder;
import com.lorrezo.android.managers.events.MessageDeletedEvent;
import com.lorrezo.android.managers.events.ShortEvent;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.ui.di.CallbackModule;
import com.lorrezo.android.ui.di.MessageCallbacksModule;
import com.lorrezo.android.ui.di.UiModule;
import com.lorrezo.android.ui.mvp.views.impl.ExpandedMessageNotificationView;
import com.lorrezo.android.ui.util.DialogFactory2;

import requests.FetchStartedEvent;
import requests.RequestFailedEvent;
import requests.RequestFinishedEvent;
import app.di.ActivityComponent;
import errors.ErrorListener;

import javax.inject.Inject;
import javax.inject.Named;

public abstract class BaseExpandedMessageActivity extends SFBaseActivity {

	@Inject
	RequestTagRegistry requestStatus;

	@Inject
	@Named(value = "delete_callback")
	Converter<Void, Void> deleteCallback;
	@Inject
	DialogFactory2 errorHandler;
	@Inject
	MessageApi requestService;

	private ExpandedMessageView messageView;
	/**
	 * Notification shown for changes of the loaded message
	 */
	protected ExpandedMessageNotificationView notificationView;
	/**
	 * The id of the loaded message
	 */
	protected long messageId;

	/**
	 * Set when a change event arrives and cleared by messageSame; kept across recreation under
	 * "messageChanged".
	 */
	protected boolean changedFlag;
	/**
	 * Expanded state of the accounts section
	 */
	protected boolean accountsExpanded;
	protected SwipeRefreshLayout swipeRefresh;
	/**
	 * Built in the constructor, before injection, so it can be handed to the component in
	 * createActivityComponent; onCreate then gives it the message id.
	 */
	private MessageCallbacksModule expandedPresenter;
	/**
	 * True once the fetch has been requested; saved so that recreation does not request the
	 * message again.
	 */
	private boolean messageFetched;
	@Inject
	ExpandedMessageDao messageStore;
	@Inject
	ApprovalDao otherStore;
	@Inject
	ErrorListener fetchHelper;

	protected BaseExpandedMessageActivity() {
		super();
		expandedPresenter = new MessageCallbacksModule(this);
	}

	/**
	 * The screen's component, built with its own callback modules, on which it sets the message id.
	 */
	protected ActivityComponent createActivityComponent(CallbackModule callbackModule) {
		return ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this, callbackModule, expandedPresenter);
	}

	/**
	 * Cancels pending requests, then returns the message id with RESULT_OK before finishing.
	 */
	private void finishWithResult() {
		requestService.cancelAllRequests();
		Intent data = new Intent();
		data.putExtra("messageId", messageId);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * Sets the visibility of the loading spinner dynamically
	 */
	private void updateRefreshingState() {
		// The spinner is visible while any request type in deleteBlockedTypes is pending.
		setRefreshing(requestStatus.hasAnyOf(MessageCallbacksModule.deleteBlockedTypes));
	}

	/**
	 * Posts the refreshing state to the refresh layout
	 */
	private void setRefreshing(final boolean refreshing) {
		// Posted to the layout so the change runs on the UI thread.
		swipeRefresh.post(new Runnable() {
			@Override public void run() {
				swipeRefresh.setRefreshing(refreshing);
			}
		});

	}

	/**
	 * Hook called before the views are looked up
	 */
	protected void onPrepareLayout() {
	}

	/**
	 * Called when a rebind is needed
	 */
	@CallSuper
	protected void bindMessage(ExpandedMessage expandedMessage) {
		// A null message leaves the current view as it is.
		if (expandedMessage == null) {
			return;
		}
		messageView.showMessage(expandedMessage, accountsExpanded);
	}

	/**
	 * Marks the message as changed and rebinds it
	 * @param messageEvent gives the updated content of the message
	 */
	@CallSuper
	protected void messageChanged(ExpandedMessageEvent messageEvent) {
		changedFlag = true;
		bindMessage(messageEvent.getMessage());
	}

	/**
	 * Removes the deleted message from local storage and finishes with a deleted result
	 */
	@CallSuper
	protected void messageDeleted(MessageDeletedEvent deletedEvent) {
		// Removes the message from both local stores by the same id before cancelling requests and
		// finishing.
		messageStore.deleteById(messageId);
		otherStore.deleteById(messageId);

		requestService.cancelAllRequests();
		Intent data = new Intent();
		data.putExtra("messageId", messageId);
		data.putExtra("deleted", true);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * Clears the changed flag and hides the change notification
	 */
	@CallSuper
	public void messageSame(ShortEvent shortEvent) {
		changedFlag = false;
		notificationView.setVisibility(View.GONE);
	}

	@CallSuper
	protected void messageUpdated(ExpandedMessageHolder messageHolder) {
		bindMessage(messageHolder.getMessage());
	}

	@CallSuper
	@Override
	public void onBackPressed() {
		finishWithResult();
		super.onBackPressed();
	}

	@CallSuper
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate and before the view lookups, so a subclass can set its content
		// view here.
		onPrepareLayout();
		messageView = findViewById(R.id.expanded_message_root);
		notificationView = findViewById(R.id.expanded_message_notification);
		messageView.setDeleteCallback(deleteCallback);
		swipeRefresh = findViewById(R.id.approval_swipeRefreshLayout);
		// Pull-to-refresh is disabled; the layout serves only as a spinner driven by the request
		// registry.
		swipeRefresh.setEnabled(false);
		swipeRefresh.setColorSchemeResources(UiModule.accentColors);
		if (getIntent() != null) {
			messageId = getIntent().getLongExtra("messageId", -1);
		}
		// Saved state overrides the intent's id; -1 is used when neither source has one.
		if (savedInstanceState != null) {
			messageId = savedInstanceState.getLong("messageId", -1);
			messageFetched = savedInstanceState.getBoolean("messageFetched", false);
			changedFlag = savedInstanceState.getBoolean("messageChanged", false);
			accountsExpanded = savedInstanceState.getBoolean("accountsExpanded",
					false);
		}
		expandedPresenter.setMessageId(messageId);
		// The fetch is requested once per screen across recreation, and fetchHelper receives its
		// errors.
		if (!messageFetched) {
			requestService.fetchExpandedMessage(messageId, null, fetchHelper);
			messageFetched = true;
		}
	}

	@CallSuper
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			// When up navigation needs a new task, the parent stack is started first; in either
			// case the screen then finishes with its result, and the item still passes on to
			// super.
			if (NavUtils.shouldUpRecreateTask(this,
					NavUtils.getParentActivityIntent(this))) {
				TaskStackBuilder.create(this).addParentStack(this).startActivities();
			}
			requestService.cancelAllRequests();
			finishWithResult();
		}

		return super.onOptionsItemSelected(item);
	}

	@CallSuper
	@Override
	protected void onResume() {
		super.onResume();
		updateRefreshingState();
	}

	@CallSuper
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("messageId", messageId);
		// Reads the current expanded state from the view, so the saved value matches what the user
		// last saw.
		accountsExpanded = messageView.isExpanded();
		outState.putBoolean("messageFetched", messageFetched);
		outState.putBoolean("messageChanged", changedFlag);
		outState.putBoolean("accountsExpanded", accountsExpanded);
	}

	@CallSuper
	protected void requestFailedEvent(RequestFailedEvent requestFailEvent) {
		// Only delete and external-publish failures get an error dialog; other failures are
		// ignored here.
		if (requestFailEvent.getRequestType() == RequestType.MESSAGE_DELETE || requestFailEvent.getRequestType() == RequestType.RECORD_EXTERNAL_PUBLISH) {
			errorHandler.showTextDialog(requestFailEvent.getError(), this);
		}
	}

	/**
	 * Updates the refreshing state; subclasses may do more
	 */
	@CallSuper
	protected void requestFinished(RequestFinishedEvent finishEvent) {
		updateRefreshingState();
	}

	/**
	 * Updates the refreshing state; subclasses may do more
	 */
	@CallSuper
	protected void requestStarted(FetchStartedEvent startEvent) {
		updateRefreshingState();
	}
}
