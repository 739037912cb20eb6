/*
 * Base for compose screens: a subclass supplies the presenter, and this class forwards lifecycle,
 * request and activity-result events to it. onCreate attaches the compose view and sets up the
 * toolbar and publishing options from the intent's service and reply action. Scheduling takes two
 * steps. onDateSet keeps the picked date in fields and opens the time picker. onTimeSet then
 * combines that date with the picked time in the user's time zone to form the scheduled publish
 * date. The picked date is saved and restored across recreation, so a time picked after recreation
 * still has its date.
 */
package com.lorrezo.android.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.animation.RotateAnimation;
import android.widget.DatePicker;
import android.widget.TimePicker;

import app.api.UserApi;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import app.ui.presenter.ComposeHostView;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.DoubleEvent;
import com.lorrezo.android.managers.events.SocialVideoEvent;
import com.lorrezo.android.managers.events.TimedListEvent;
import com.lorrezo.android.managers.events.TranscodingResultEvent;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.compose.ScheduleOptionsAdapter;
import com.lorrezo.android.ui.dialogs.TimePickerFragment;
import com.lorrezo.android.ui.mvp.views.impl.BaseComposeMessageView;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.Navigator;

import app.compose.view.ComposeView;

import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Base activity for composing a message, with date and time picking for scheduled publishing.
 */
public abstract class BaseComposeMessageActivity extends SFBaseActivity implements
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

	@Inject
	ComposeMessageContextParcel composeContext;
	@Inject
	Navigator navigator;
	@Inject
	UserApi userProvider;
	@Inject
	ScheduleOptionsAdapter messageListAdapter;
	@Inject
	RequestTagRegistry requestStatus;
	@Inject
	@Named("rotateAroundCenterAnimation")
	RotateAnimation rotateAnimation;

	/**
	 * Date from the date picker, held until onTimeSet; the month is zero-based, as DatePicker
	 * reports it and Calendar expects it.
	 */
	private int pickedYear;
	private int pickedMonth;
	private int pickedDay;

	/**
	 * Cancels any publish in progress before resetting the view; used both on back and on home
	 * navigation.
	 */
	private void releaseResources(){
		getPresenter().cancelPublish();
		getPresenter().resetView();
	}

	abstract protected ComposeHostView getPresenter();

	private Parcelable getMessageContext(Intent intent) {
		return intent.getParcelableExtra("messageContext");
	}

	/**
	 * Only events with index 2 reach the presenter; all others are ignored here.
	 */
	protected void onUploadResult(TimedListEvent timedListEvent) {
		if (timedListEvent.getIndex() == 2) {
			getPresenter().onEvent(timedListEvent);
		}
	}

	/**
	 * Shows publishing progress for media uploads and updates the action buttons for publish and
	 * reply-close requests; other request types are ignored. finishRequest handles the matching
	 * ends, and also hides loading after a transcoding result and refreshes accounts after an
	 * expanded voice fetch.
	 */
	protected void startRequest(RequestType request) {
		switch (request) {
			case UPLOAD_IMAGE:
			case UPLOAD_VIDEO:
				getPresenter().showPublishing();
				break;
			case PUBLISH_MESSAGE:
			case REPLY_CLOSE_MESSAGE:
				getPresenter().updateButtonState(request);
				break;
		}
	}

	protected void finishRequest(RequestType request) {
		switch (request) {
			case VIDEO_TRANSCODING_RESULT:
			case UPLOAD_IMAGE:
			case UPLOAD_VIDEO:
				getPresenter().hideLoading();
				break;
			case PUBLISH_MESSAGE:
			case REPLY_CLOSE_MESSAGE:
				getPresenter().updateButtonsFor(request);
				break;
			case EXPANDED_VOICE_FETCH:
				getPresenter().refreshAccounts();
				break;
		}
	}

	protected void refreshView() {
		messageListAdapter.notifyDataSetChanged();
		getPresenter().updateScheduleButton();
	}

	protected void dispatchTranscodingProgress(DoubleEvent doubleEvent) {
		getPresenter().onTranscodingProgress(doubleEvent);
	}

	protected void dispatchTranscodingResult(TranscodingResultEvent transcodingResultEvent) {
		getPresenter().onTranscodingResult(transcodingResultEvent);
	}

	protected void dispatchVideoUploaded(SocialVideoEvent socialVideoEvent){
		getPresenter().onVideoUploaded(socialVideoEvent);
	}

	/**
	 * Only successful results are handled. Codes 1 and 6 restore a message from the result's
	 * "messageContext" extra, and 2 rescans media. Code 3 passes a camera capture URI, while 4 and
	 * 5 pass a selected media URI with false and true respectively. Other codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1 || requestCode == 6) {
				getPresenter().restoreMessage(getMessageContext(data));
			} else if (requestCode == 2) {
				getPresenter().rescanMedia();
			} else if (requestCode == 3) {
				Uri uri = data.getData();
				getPresenter().onCameraMediaCaptured(uri);
			} else if (requestCode == 4) {
				Uri uri = data.getData();
				getPresenter().onMediaSelected(uri, false);
			} else if (requestCode == 5) {
				Uri uri = data.getData();
				getPresenter().onMediaSelected(uri, true);
			}
		}
	}

	@Override
	public void onBackPressed() {
		releaseResources();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The saved date fields fall back to year 1970, month 0 and day 0 when a key is missing.
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			pickedYear = savedInstanceState.getInt("savedYear", 1970);
			pickedMonth = savedInstanceState.getInt("savedMonth", 0);
			pickedDay = savedInstanceState.getInt("savedDay", 0);
		}
		// Service and reply action stay null when there is no starting intent or the extras are
		// absent, and the presenter receives them as they are.
		SocialService type = null;
		ReplyAction replyAction = null;
		Intent startingIntent = getIntent();
		if(startingIntent != null){
			type = (SocialService)startingIntent.getSerializableExtra("service");
			replyAction = (ReplyAction)startingIntent.getSerializableExtra("publishingIntent");
		}
		// The compose view must already be in the layout here; it gets the animation and the
		// request registry before the presenter attaches to it.
		ComposeView composeView = findViewById(R.id.compose_message_root);
		composeView.setRotateAnimation(rotateAnimation);
		composeView.setActiveRequestMap(requestStatus);
		getPresenter().attach(composeView, this);

		showBackArrow();
		getPresenter().setToolbar(toolbar);

		getPresenter().setupToolbar(toolbar, replyAction, type);
		getPresenter().setPublishingOptions(replyAction, type);
		showAndInitDefaultTitle();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		pickedYear = year;
		pickedMonth = monthOfYear;
		pickedDay = dayOfMonth;

		TimePickerFragment timePicker = new TimePickerFragment();
		timePicker.setPickerArguments(userProvider.getUser().getTimezoneName(),
				composeContext.isScheduled(),
				composeContext.getScheduledPublishDate());
		timePicker.show(getSupportFragmentManager(), "timePicker");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			// Home releases the publish state and opens the home screen through the navigator,
			// returning true so the base class does not also handle it.
			releaseResources();
			navigator.openHome(this);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		getPresenter().restoreState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Rebuilds UI state from the registry on every resume, because requests may start or end
		// while the screen is not in front. Loading shows if any media upload is pending or
		// transcoding runs, and the buttons for each request type reflect whether that request is
		// still pending. Transcoding is then resumed.
		super.onResume();
		if (!requestStatus.hasAnyOf(BaseComposeMessageView.mediaUploadActions) && !getPresenter().isTranscoding()) {
			getPresenter().hideLoading();
		} else {
			getPresenter().showPublishing();
		}
		if (requestStatus.hasPending(RequestType.PUBLISH_MESSAGE)) {
			getPresenter().updateButtonState(RequestType.PUBLISH_MESSAGE);
		} else {
			getPresenter().updateButtonsFor(RequestType.PUBLISH_MESSAGE);
		}
		if (requestStatus.hasPending(RequestType.REPLY_CLOSE_MESSAGE)) {
			getPresenter().updateButtonState(RequestType.REPLY_CLOSE_MESSAGE);
		} else {
			getPresenter().updateButtonsFor(RequestType.REPLY_CLOSE_MESSAGE);
		}
		getPresenter().resumeTranscoding();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		getPresenter().saveState(outState);
		outState.putInt("savedYear", pickedYear);
		outState.putInt("savedMonth", pickedMonth);
		outState.putInt("savedDay", pickedDay);
	}

	@Override
	protected void onStop() {
		// Polling stops whenever the screen stops being visible.
		super.onStop();
		getPresenter().stopPolling();
	}

	@Override
	public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
		// The calendar uses the user's time zone, not the device's. set(y, m, d, h, min) leaves
		// seconds and milliseconds at their current values, so they are cleared separately.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(userProvider.getUser().getTimezoneName()));
		calendar.set(pickedYear, pickedMonth, pickedDay, hourOfDay, minuteOfHour);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Marks the message as scheduled rather than immediate, then refreshes the schedule list
		// and the schedule button.
		composeContext.setScheduledPublishDate(calendar.getTime());
		composeContext.setImmediatePublish(false);
		refreshView();
	}
}
