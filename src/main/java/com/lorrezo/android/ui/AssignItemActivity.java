/*
 * Drives a screen where the user picks who a stream item is assigned to, across individual, team
 * and topic tabs, and then submits through an injected click listener. onCreate reads the item id
 * from the intent. It seeds the shared assign context from saved state, the stored topic ids and
 * the item's current assignee and team, then binds the layout and starts fetches for users, teams
 * and topics. Bus events deliver the fetched lists, which are stored and pushed into the adapter
 * for whichever tab is active. An individual's team is either set directly or chosen in a bottom
 * sheet. A status change event ends the flow by reporting analytics and finishing.
 */
package com.lorrezo.android.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.StreamRepository;
import app.dao.StreamDao;
import app.dao.StreamItemTopicDao;
import app.databinding.AssignItemBinding;
import app.databinding.InboxAssignItemBinding;
import app.network.RequestTagRegistry;
import app.network.RequestType;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.AssigneeListEvent;
import com.lorrezo.android.managers.events.ScwTeamsUpdatedEvent;
import com.lorrezo.android.managers.events.StatusEvent;
import com.lorrezo.android.managers.events.UsersTeamsEvent;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.net.impl.response.ScwUsersTeams;
import com.lorrezo.android.ui.di.ComposeHelper;
import com.lorrezo.android.ui.di.UiModule;
import com.lorrezo.android.ui.inbox.InboxItem;
import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.views.FontTextView;
import com.squareup.otto.Subscribe;

import requests.FetchStartedEvent;
import requests.RequestFailedEvent;
import requests.RequestFinishedEvent;
import scw.ScwTeamPickedEvent;
import assign.AssignItemPresenter;
import dialogs.ComposeDialogs;
import mapper.ComposeMessageContextMapper;
import analytics.Analytics;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * Lets the user assign a stream item to an individual, a team or a topic.
 */
public class AssignItemActivity extends SFBaseActivity {

	/**
	 * Request types whose pending state drives the refresh spinner; updateRefreshing shows it
	 * while any one of them is registered as in flight.
	 */
	public static final List<RequestType> assignRequestKinds = Arrays.asList(RequestType.SCW_USERS_TEAMS,
			RequestType.SCW_USER_TEAMS, RequestType.SCW_TOPICS, RequestType.SCW_CHANGE_ITEM_STATUS, RequestType.STREAM_ITEM);

	@Inject
	AssignItemPresenter assigneeAdapter;
	@Inject
	Analytics analyticsTracker;
	private ScwUsersTeams usersTeams;
	private List<ScwAssignee> topicAssignees;
	/**
	 * Shared selection state for the screen: the active tab, selected ids per assignee type, the
	 * team chosen for an individual, and the fetch flags. It is saved under "parcelId" and
	 * restored in onCreate, and both the screen layout and the assign button bind to it.
	 */
	@Inject
	AssignItemContextParcel assignContext;
	@Inject
	@Named(value = "teamsBottomDialog")
	Provider<BottomSheetDialog> teamsDialogProvider;
	/**
	 * Current team picker dialog; a fresh instance comes from the provider each time an individual
	 * turns out to have two or more teams.
	 */
	private BottomSheetDialog teamsDialog;
	@Inject
	StreamRepository streamItemRepository;
	@Inject
	ComposeMessageContextMapper parcelSerializer;
	@Inject
	RequestTagRegistry requestStatusChecker;
	private InboxAssignItemBinding binding;
	@Inject
	@Named(value = "assignClickListener")
	View.OnClickListener assignClickListener;
	private FontTextView assignButton;
	@Inject
	ComposeDialogs teamSelection;
	@Inject
	ComposeHelper errorHelper;
	@Inject
	StreamDao statusRequester;
	@Inject
	StreamItemTopicDao selectedIdsRepository;

	/**
	 * Returns 0 because the layout is set through data binding in onCreate instead.
	 */
	@Override
	protected int getContentViewId() {
		return 0;
	}

	/**
	 * Handles a team chosen in the bottom sheet. Earlier team choices for individuals are all
	 * cleared before the picked team is recorded for this assignee, so only one individual keeps a
	 * team choice, and then that individual's row is refreshed.
	 */
	@Subscribe
	public void onAssigneeTeamPicked(ScwTeamPickedEvent personTeamPickedEvent) {
		if (teamsDialog.isShowing()) {
			teamsDialog.dismiss();
		}
		assignContext.clearTeamsForIndividuals();
		assignContext.setTeamForIndividual(personTeamPickedEvent.getAssigneeId(), personTeamPickedEvent.getTeam());
		assigneeAdapter.updateIndividual(personTeamPickedEvent.getAssigneeId());
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate so the injected fields are already set while the
		// base class's onCreate runs.
		activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
		activitySubcomponent.inject(this);
		super.onCreate(savedInstanceState);
		// The item id is required; without the "streamItemId" extra the screen fails at once
		// rather than working on the fallback id -1.
		if(getIntent()==null || !getIntent().hasExtra("streamItemId")){
			throw new IllegalStateException("No stream item id provided when assigning an item");
		}
		long itemId = getIntent().getLongExtra("streamItemId", -1);
		assignContext.setStreamItemId(itemId);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_assign_item);

		// Restored context replaces the injected defaults, so the tab and selections survive
		// recreation; the ids read from storage below are added on top of it.
		if (savedInstanceState != null) {
			AssignItemContextParcel savedCtx = (AssignItemContextParcel) parcelSerializer.fromParcelable(savedInstanceState.getParcelable("parcelId"));
			assignContext.init(savedCtx);
		}

		List<Long> topicIds = selectedIdsRepository.findTopicIds(itemId);
		if(topicIds.size() > 0) {
			assignContext.getSelectedIds(ScwAssignee.TYPE_TOPIC).addAll(topicIds);
		}

		StreamItem item = streamItemRepository.findStreamItem(itemId);
		// Only positive ids count as an existing assignment. The team, however, is recorded under
		// the item's assignee id even when that id is not positive; for example, assignee 0 with
		// team 7 records team 7 under key 0.
		if(item.getScwAssigneeId() > 0) {
			assignContext.getSelectedIds(ScwAssignee.TYPE_INDIVIDUAL).add(item.getScwAssigneeId());
		}
		if(item.getScwTeamId() > 0) {
			ScwAssignee team = new ScwAssignee(item.getScwTeamName());
			team.setId(item.getScwTeamId());
			team.setCompanyDefault(item.isScwTeamCompanyDefault());
			assignContext.setTeamForIndividual(item.getScwAssigneeId(), team);
		}

		// Tabs: 1 individuals, 2 teams, 4 topics
		switch (assignContext.getActiveTab()) {
			case ScwAssignee.TYPE_INDIVIDUAL:
				binding.individualsText.setSelected(true);
				break;
			case ScwAssignee.TYPE_TEAM:
				binding.teamsText.setSelected(true);
				break;
			case ScwAssignee.TYPE_TOPIC:
				binding.topicsText.setSelected(true);
		}
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		binding.recyclerView.setAdapter(assigneeAdapter);
		binding.refreshLayout.setColorSchemeResources(UiModule.accentColors);
		final InboxItem model = new InboxItem(this);
		// Header fields are filled only when the item has a workflow state; the timestamp is read
		// as epoch milliseconds by the Date constructor.
		if(item.getScwWorkflowState() != null) {
			model.status = item.getScwWorkflowState();
			model.sentDate = new Date(item.getScwTimestamp());
			model.subject = item.getScwTeamName();
			model.sender = item.getScwAssigneeName();
		}
		binding.setInboxItem(model);
		binding.setAssignItemContext(assignContext);

		initToolbar();
		showAndInitDefaultTitle();
		// Inflated with the toolbar as parent only for layout params (attach is false), then bound
		// to the context so its state follows the selection, and added by hand to the toolbar's
		// right container.
		assignButton = (FontTextView) getLayoutInflater().inflate(R.layout.assign_item_assign_button, toolbar, false);
		AssignItemBinding assignItemBinding = DataBindingUtil.bind(assignButton);
		assignItemBinding.setAssignItemContext(assignContext);
		assignButton.setText(R.string.assign_item_button);
		assignButton.setOnClickListener(assignClickListener);
		ViewGroup toolbarRightContainer = (ViewGroup) toolbar.findViewById(R.id.common_toolbar_right_container);
		toolbarRightContainer.addView(assignButton);

		// Fetch users, teams and topics if they are not loaded yet
		if (!assignContext.isUsersTeamsFetched()) {
			streamItemRepository.fetchUsersAndTeams(errorListener);
		}
		if (!isTest && !assignContext.isTopicsFetched()) {
			streamItemRepository.fetchTopics(errorListener);
		}
	}

	/**
	 * The tab click handlers mark one tab label selected and clear the other two, then show that
	 * tab's list if it has arrived; otherwise the list stays as is until the fetch event fills it.
	 */
	public void onIndividualsClicked(View view) {
		assignContext.setActiveTab(ScwAssignee.TYPE_INDIVIDUAL);
		binding.individualsText.setSelected(true);
		binding.topicsText.setSelected(false);
		binding.teamsText.setSelected(false);

		if (usersTeams != null) {
			assigneeAdapter.setAssignees(usersTeams.users);
		}
	}

	/**
	 * Reached after the status change succeeds. Maps the new workflow state to an analytics action
	 * name, and a null or unrecognised state is reported as an assignment. The screen finishes
	 * after tracking.
	 */
	@Subscribe public void onItemStatusChanged(StatusEvent statusChangedEvent) {
		Toast.makeText(this, R.string.scw_toast_assigned, Toast.LENGTH_SHORT).show();
		MediaHelper.sendMessage(statusChangedEvent.getUpdatedAt(), statusChangedEvent.getLabel(),
				statusRequester, streamItemRepository, errorListener, errorHelper);
		MediaHelper.notifyStreamItemUpdated(getApplication());
		String action;
		if(statusChangedEvent.getStatus().state != null){
			switch (statusChangedEvent.getStatus().state){
				case "OPEN":
					action = "SCW item opened";
					break;
				case "TRIAGED":
					action = "SCW item released (triaged)";
					break;
				case "CLOSED":
					action = "SCW item closed";
					break;
				case "DISMISSED":
					action = "SCW item dismissed";
					break;
				default:
					action = "SCW item assigned";
			}
		}else{
			action = "SCW item assigned";
		}
		analyticsTracker.trackEvent(action, "Social Care Workspace");
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The three request lifecycle handlers all recompute the spinner from the registry instead of
	 * counting requests themselves.
	 */
	@Subscribe public void onRequestEnd(RequestFinishedEvent requestFinishedEvent) {
		updateRefreshing();
	}

	@Subscribe public void onRequestError(RequestFailedEvent requestFailEvent) {
		updateRefreshing();
	}

	@Subscribe public void onRequestStart(FetchStartedEvent fetchStartedEvent) {
		updateRefreshing();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Parcelable assignCtx = parcelSerializer.toParcelable(assignContext);
		outState.putParcelable("parcelId", assignCtx);
	}

	/**
	 * Recomputes the spinner on start because requests may have started or ended while the screen
	 * was not in front.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		updateRefreshing();
	}

	public void onTeamsClicked(View view) {
		assignContext.setActiveTab(ScwAssignee.TYPE_TEAM);
		binding.individualsText.setSelected(false);
		binding.topicsText.setSelected(false);
		binding.teamsText.setSelected(true);

		if (usersTeams != null) {
			assigneeAdapter.setAssignees(usersTeams.teams);
		}
	}

	public void onTopicsClicked(View view) {
		assignContext.setActiveTab(ScwAssignee.TYPE_TOPIC);
		binding.individualsText.setSelected(false);
		binding.topicsText.setSelected(true);
		binding.teamsText.setSelected(false);
		if (topicAssignees != null) {
			assigneeAdapter.setAssignees(topicAssignees);
		}
	}

	/**
	 * When the event is enabled, the topic fetch is marked done with its count, and zero topics
	 * switches to the individuals tab. The list is stored in any case but reaches the adapter only
	 * if the topics tab is still active. So an empty result that switched tabs leaves the
	 * individuals list in place.
	 */
	@Subscribe public void onTopicsFetched(AssigneeListEvent assigneeListEvent) {
		if (assigneeListEvent.isEnabled()) {
			assignContext.setTopicsFetched(true);
			final int size = assigneeListEvent.getAssignees() != null ? assigneeListEvent.getAssignees().size() : 0;
			assignContext.setFetchedTopicsCount(size);
			if (size == 0) {
				onIndividualsClicked(null);
			}
		}
		topicAssignees = assigneeListEvent.getAssignees();
		if (assignContext.getActiveTab() == ScwAssignee.TYPE_TOPIC) {
			assigneeAdapter.setAssignees(topicAssignees);
		}
	}

	/**
	 * With zero or one team no picker is needed: previous choices are cleared, a single team is
	 * recorded for the assignee, and the row is refreshed. With two or more, the teams and
	 * assignee go to the dialog helper and a new bottom sheet replaces any open one; the choice
	 * comes back through onAssigneeTeamPicked.
	 */
	@Subscribe public void onUserTeamsFetched(ScwTeamsUpdatedEvent usersTeamsUpdatedEvent) {
		if (usersTeamsUpdatedEvent.getTeams().size() < 2) {
			assignContext.clearTeamsForIndividuals();
			if (usersTeamsUpdatedEvent.getTeams().size() == 1) {
				assignContext.setTeamForIndividual(usersTeamsUpdatedEvent.getAssigneeId(), usersTeamsUpdatedEvent.getTeams().get(0));
			}
			assigneeAdapter.updateIndividual(usersTeamsUpdatedEvent.getAssigneeId());
		} else {
			teamSelection.setTeams(usersTeamsUpdatedEvent.getTeams());
			teamSelection.setAssigneeId(usersTeamsUpdatedEvent.getAssigneeId());
			if (teamsDialog != null) {
				teamsDialog.dismiss();
			}
			teamsDialog = teamsDialogProvider.get();
			teamsDialog.show();
		}
	}

	/**
	 * Stores the lists even when the event is not enabled, but only an enabled event marks them
	 * fetched, so a later onCreate fetches again. The topics tab is not touched here.
	 */
	@Subscribe public void onUsersTeamsFetched(UsersTeamsEvent usersTeamsEvent) {
		usersTeams = usersTeamsEvent.getUsersTeams();
		if (usersTeamsEvent.isEnabled()) {
			assignContext.setUsersTeamsFetched(true);
		}
		switch (assignContext.getActiveTab()) {
			case ScwAssignee.TYPE_INDIVIDUAL:
				assigneeAdapter.setAssignees(usersTeams.users);
				break;
			case ScwAssignee.TYPE_TEAM:
				assigneeAdapter.setAssignees(usersTeams.teams);
				break;
		}
	}

	private void updateRefreshing() {
		// Posted to the refresh layout so the spinner change runs on the UI thread.
		binding.refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				binding.refreshLayout.setRefreshing(requestStatusChecker.hasAnyOf(assignRequestKinds));
			}
		});
	}
}
