/*
 * Drives the inbox screen. onCreate injects the fields from an activity subcomponent before
 * calling super.onCreate, binds the StreamListView to the InboxView presenter, and restores
 * socialInboxContext from saved state. setupNavigation builds the data-bound layout that later
 * handlers rely on. After that, most work happens in the @Subscribe handlers, which the event bus
 * calls with campaign, stream, item, status and user events; they pass changes to the presenter,
 * refresh bindings, show toasts or open dialogs. onResume and onPause start and stop the inbox
 * refresher, and onSaveInstanceState stores socialInboxContext under the key that onCreate reads
 * back.
 */
package com.lorrezo.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.CampaignEvent;
import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.managers.events.CampaignSwitchedEvent;
import com.lorrezo.android.managers.events.CompanyEvent;
import com.lorrezo.android.managers.events.ItemListEvent;
import com.lorrezo.android.managers.events.LabelEvent;
import com.lorrezo.android.managers.events.ScwTeamsUpdatedEvent;
import com.lorrezo.android.managers.events.StatusEvent;
import com.lorrezo.android.managers.events.StreamItemEvent;
import com.lorrezo.android.managers.events.StreamItemTranslatedEvent;
import com.lorrezo.android.managers.events.StringEvent;
import com.lorrezo.android.managers.events.TitleEvent;
import com.lorrezo.android.managers.events.TimedSetEvent;
import com.lorrezo.android.managers.events.StreamEvent;
import com.lorrezo.android.managers.events.TabListEvent;
import com.lorrezo.android.managers.events.TokenEvent;
import com.lorrezo.android.managers.events.UrlEvent;
import com.lorrezo.android.managers.events.UserBlockedEvent;
import com.lorrezo.android.managers.events.UserEvent;
import com.lorrezo.android.managers.events.UserListEvent;
import com.lorrezo.android.managers.events.UserUnblockedEvent;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.net.dto.ScwStatusDto;
import com.lorrezo.android.net.dto.StreamItemsFilterDto;
import com.lorrezo.android.ui.di.SearchModule;
import com.lorrezo.android.ui.di.ComposeHelper;
import com.lorrezo.android.ui.inbox.InboxCallbacks;
import com.lorrezo.android.ui.inbox.InboxDataBindingHandler;
import com.lorrezo.android.ui.inbox.InboxRefreshPresenter;
import com.lorrezo.android.ui.parcel.dto.SocialInboxContextParcel;
import com.lorrezo.android.ui.util.FontLoader;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import analytics.Analytics;
import app.api.Converter;
import app.api.StreamRepository;
import app.api.UserApi;
import app.dao.StreamDao;
import app.databinding.InboxBaseBinding;
import dialogs.ComposeDialogs;
import scw.ScwTeamPickedEvent;
import app.ui.presenter.InboxStreamPresenter;
import app.ui.presenter.InboxView;
import requests.FetchStartedEvent;
import requests.RequestFinishedEvent;
import util.StringUtils2;
import app.compose.view.StreamListView;
import org.parceler.Parcels;

/**
 * The activity which hosts the Inbox UI
 *
 * @see StreamListView
 */
public class SocialInboxActivity extends BaseNavigationDrawerActivity {
    /**
     * Loads the regular font that styleSearchText applies to the search field.
     */
    @Inject
    FontLoader typefaceProvider;

    /**
     * Receives stream, campaign, query and loading changes. setupNavigation casts it to
     * InboxStreamPresenter, so the bound implementation must be of that type.
     */
    @Inject
    InboxView presenter;
    /**
     * Screen state shared between the handlers. It is reset when a drawer tab is chosen and saved
     * and restored across recreation. Its displayed flag decides whether the first item update
     * applies the stream's saved filter.
     */
    @Inject
    SocialInboxContextParcel socialInboxContext;
    @Inject
    InboxDataBindingHandler viewModel;
    @Inject
    ComposeDialogs scwSelection;
    @Inject
    InboxRefreshPresenter inboxRefresher;
    /**
     * Its cursor is released in onStop through changeCursor(null).
     */
    @Inject
    @Named("streamSearchSuggestionsCursorAdapter")
    CursorAdapter searchSuggestionsAdapter;
    /**
     * Each time the team picker is shown, a dialog is taken from this provider after the previous
     * one is dismissed.
     */
    @Inject
    @Named("teamsBottomDialog")
    Provider<BottomSheetDialog> teamsBottomDialogProvider;

    @Inject
    StreamRepository socialInboxManager;
    @Inject
    StreamDao streamItemRepository;
    @Inject
    InboxCallbacks socialCareWorkflowToggle;
    @Inject
    com.lorrezo.android.ui.util.Navigator consentUtils;
    @Inject
    com.lorrezo.android.ui.util.DialogFactory2 dialogUtils;
    /**
     * Both callbacks are handed to the two-button time zone dialog built in showTimezoneDialog.
     */
    @Inject
    @Named("timezoneDialogYes")
    Converter<DialogInterface, Void> timezoneYesCallback;
    @Inject
    @Named("timezoneDialogNo")
    Converter<DialogInterface, Void> timezoneNoCallback;
    @Inject
    ComposeHelper dataCallback;
    @Inject
    SearchModule inboxBinder;
    @Inject
    Analytics analytics;

    /**
     * Kept so showTimezoneDialog can return early while an earlier dialog is still on screen.
     */
    private AlertDialog timezoneDialog;
    private InboxBaseBinding binding;
    /**
     * The last team picker shown. It is null until the first one appears, and it is dismissed
     * before a new one replaces it and when a team is picked.
     */
    private BottomSheetDialog scwTeamDialog;
    /**
     * Kept so showConsentDialog does not open a second dialog over a visible one.
     */
    private AlertDialog consentDialog;

    @Inject
    public FeatureChecker featureFlags;

    @Inject
    Gson gson;

    @Inject
    UserApi userManager;

    /**
     * Needs binding to be set, so it runs from setupNavigation after the content view exists. The
     * text size is 16 scaled pixels.
     */
    private void styleSearchText() {
        final TextView textView = binding.searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.lorrezo_color_emperor));
        final Typeface fontRegular = typefaceProvider.loadTypeface(this, getString(R.string.common_font_regular));
        textView.setTypeface(fontRegular);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * Has the Void-in, Void-out shape the filters callback expects, and always returns null.
     */
    private Void onFiltersRequested(Void aVoid) {
        consentUtils.openSavedFilters(this);
        return null;
    }

    /**
     * Raises change notifications for two bound property ids so the layout rereads them from
     * viewModel.
     */
    private void refreshBindings() {
        viewModel.notifyPropertyChanged(15);
        viewModel.notifyPropertyChanged(3);
    }

    /**
     * Builds an OPEN status that carries the team and assignee ids and sends it for the item
     * looked up by key. A failed send is reported to errorListener.
     */
    private void updateScwStatus(long scwTeamId, long scwAssigneeId, long streamItemKey) {
        ScwStatusDto updateDto = new ScwStatusDto();
        updateDto.state = "OPEN";
        updateDto.team = new ScwStatusDto.Id(scwTeamId);
        updateDto.assignee = new ScwStatusDto.Id(scwAssigneeId);
        socialInboxManager.sendStatus(socialInboxManager.findStreamItem(streamItemKey), updateDto, errorListener);
    }

    private void updateSearchHint(Stream stream) {
        // A null stream leaves the previous hint in place.
        if (stream != null) {
            binding.searchView.setQueryHint(getString(R.string.socialinbox_search_hint, stream.getDisplayName()));
        }
    }

    /**
     * Asks the user for consent unless it was already given
     */
    private void showConsentDialog() {
        // Consent is recorded per user first name, so a different first name is asked again. The
        // inner check keeps a second dialog from opening over one that is already showing.
        if (!preferencesManager.hasUserConsent(
                userManager.getUser().getFirstName())) {
            if (consentDialog == null || !consentDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.consent_request_title));
                builder.setMessage(getString(R.string.consent_request_message));
                // Confirming stores consent under the current user's first name.
                builder.setPositiveButton(getString(R.string.consent_request_button_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferencesManager.setUserConsent(userManager.getUser().getFirstName());
                    }
                });
                // Declining logs the user out through the navigator, then closes the dialog.
                builder.setNegativeButton(getString(R.string.consent_request_button_decline), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        consentUtils.logout(SocialInboxActivity.this);
                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton(getString(R.string.consent_request_button_know_more), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent ruleDetailsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/privacy"));
                        startActivity(ruleDetailsIntent);
                    }
                });
                // The dialog is not cancelable, so back presses and outside taps cannot close it;
                // one of the three buttons must be chosen.
                builder.setCancelable(false);
                consentDialog = builder.create();
                consentDialog.show();
            }
        }
    }

    /**
     * Three checks each return early: a dialog is already showing, the device zone is the one the
     * user chose to ignore, or there is no saved zone or it equals the device zone. For example,
     * device "Europe/Berlin", ignored "UTC" and saved "America/Chicago" pass all three checks and
     * show the dialog. With a saved zone of "Europe/Berlin", it stops at the third check.
     */
    private void showTimezoneDialog() {
        if (timezoneDialog != null && timezoneDialog.isShowing()) {
            return; // avoid multiple simultaneous dialogs
        }
        final String deviceTimezone = TimeZone.getDefault().getID();
        if (preferencesManager.getIgnoredTimezone().equals(deviceTimezone)) {
            return; // current device time zone is not changed
        }
        // The user's time zone is a map, and only its "name" entry is compared.
        @SuppressWarnings("unchecked") final String savedTimezone = userManager.getUser().getTimezone().get("name");
        if (savedTimezone == null || deviceTimezone.equals(savedTimezone)) {
            return; // no time zone is saved or it matches the device one
        }

        // The returned dialog is stored so the first check can see it on the next call.
        timezoneDialog = dialogUtils.showTwoButtonDialog(timezoneYesCallback, timezoneNoCallback, this, getString(R.string.timezone_dialog_title),
                    getString(R.string.timezone_dialog_text), R.string.common_dialog_ok);
    }

    /**
     * With no current stream, nothing changes. Otherwise pull-to-refresh is enabled only when the
     * stream has a filter id, and the filter button is shown only when it has none.
     */
    private void refreshStreamFilter() {
        final Stream stream = socialInboxManager.getCurrentStream();
        if (stream != null) {
            @Nullable
            final String filterId = stream.getFilterId();
            final StreamListView container = findViewById(R.id.inbox_streams_container);
            container.setRefreshEnabled(filterId != null);
            updateFilterVisibility(filterId);
        }
    }

    /**
     * A null filter id shows the button; any non-null id hides it.
     */
    private void updateFilterVisibility(@Nullable String filterId) {
        final View filterButton = binding.filterButton;
        if (filterId != null) {
            filterButton.setVisibility(View.GONE);
        } else {
            filterButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * No layout resource id is given here; setupNavigation sets the content view through
     * DataBindingUtil instead.
     */
    @Override
    protected int getContentViewId() {
        return Resources.ID_NULL;
    }

    @Override
    protected void setupNavigation() {
        // The binding must exist before styleSearchText and inboxBinder use it, and before the
        // superclass step that runs last.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_social_inbox);

        binding.setInboxState(viewModel);
        // This cast fails at runtime if the injected InboxView is not an InboxStreamPresenter.
        binding.setPresenter((InboxStreamPresenter) presenter);

        styleSearchText();
        binding.searchView.setSuggestionsAdapter(searchSuggestionsAdapter);
        inboxBinder.setPresenter(binding);

        super.setupNavigation();
    }

    /**
     * Does nothing when no picker has been shown yet.
     */
    void dismissScwTeamDialog() {
        if (scwTeamDialog != null) {
            scwTeamDialog.dismiss();
        }
    }

    /**
     * True when the current campaign's privileges include the social inbox tab.
     */
    boolean isInboxVisible() {
        return socialInboxManager.hasSocialInboxTab(campaignRepository.getPrivileges());
    }

    /**
     * The selection is stored in scwSelection before the dialog is obtained, so the dialog can
     * read the assignee, teams and item key it is for. Any earlier picker is dismissed first.
     */
    void showScwTeamPicker(ScwTeamsUpdatedEvent event) {
        scwSelection.setAssigneeId(event.getAssigneeId());
        scwSelection.setTeams(event.getTeams());
        scwSelection.setStreamItemKey(event.getStreamItemKey());
        dismissScwTeamDialog();
        scwTeamDialog = teamsBottomDialogProvider.get();
        scwTeamDialog.show();
    }

    /**
     * Shows or hides the inbox to match the privileges, and returns the same flag so callers can
     * act on it.
     */
    boolean updateInboxVisibility(List<Privilege> privileges) {
        boolean hasItems = socialInboxManager.hasSocialInboxTab(privileges);
        if (hasItems) {
            presenter.show();
        } else {
            presenter.hide();
        }
        return hasItems;
    }

    /**
     * Refetches items for the given key. Results go to dataCallback and errors go to
     * errorListener.
     */
    public void refreshItem(String eventUrl) {
        socialInboxManager.fetchItemsByKey(eventUrl, errorListener, dataCallback);
    }

    /**
     * After the base handling, the inbox and drawer tabs are updated from the new privilege list.
     * If the inbox is not available and the event is enabled, the approvals screen opens in its
     * place.
     */
    @Subscribe
    public void applicationViewComponentsUpdated(ItemListEvent event) {
        onCampaignsChanged(event);
        boolean visible = updateInboxVisibility(event.getItems());
        drawerPresenter.showTabs(event.getItems());

        if (!visible && event.isEnabled()) {
            consentUtils.openApprovals(this);
        }
    }

    @Subscribe
    public void campaignListUpdated(CampaignListEvent event) {
        onCampaignListUpdated(event);
    }

    @Subscribe
    public void campaignSwitched(CampaignSwitchedEvent event) {
        // Reads the campaign from the repository, not from the event, then refreshes the bindings.
        presenter.selectCampaign(campaignRepository.getCampaign());
        refreshBindings();
    }

    @Subscribe
    public void companyUpdated(CompanyEvent event) {
        // The company's social care workflow flag sets the refreshing state of the workflow
        // toggle.
        socialCareWorkflowToggle.setRefreshing(event.getCompany().isSocialCareWorkflowEnabled());
    }

    @Subscribe
    public void fetchFinished(RequestFinishedEvent event) {
        // Both request events go to the base handling first and then update the presenter's
        // loading state.
        onRequestEnded(event);
        presenter.showLoading();
    }

    @Subscribe
    public void fetchStarted(FetchStartedEvent event) {
        onRequestStarted(event);
        presenter.showLoading();
    }

    @Subscribe
    public void itemDeleted(StringEvent event) {
        // Each item-action handler here shows its toast and refreshes the item by the key its
        // event carries.
        Toast.makeText(this, R.string.stream_item_action_toast_deleted, Toast.LENGTH_SHORT).show();
        refreshItem(event.getValue());
    }

    @Subscribe
    public void itemHidden(TokenEvent event) {
        refreshItem(event.getToken());
        Toast.makeText(this, R.string.stream_item_action_toast_hidden, Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void itemShown(UrlEvent event) {
        Toast.makeText(this, R.string.stream_item_action_toast_shown, Toast.LENGTH_SHORT).show();
        refreshItem(event.getUrl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with RESULT_OK is handled, and only when the result carries a
        // "selectedStreamItemKey" extra; that key is then refreshed.
        if (requestCode == 5 && resultCode == RESULT_OK && data.getStringExtra("selectedStreamItemKey") != null) {
            refreshItem(data.getStringExtra("selectedStreamItemKey"));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so every injected field is already set when the
        // base creation runs.
        activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        activitySubcomponent.inject(this);

        super.onCreate(savedInstanceState);

        // Picking any drawer tab resets the shared inbox context.
        drawerPresenter.setTabListener(new Converter<Void, Void>() {
            @Override
            public Void convert(Void aVoid) {
                socialInboxContext.reset();
                return null;
            }
        });

        final StreamListView streamListView = (StreamListView) this.findViewById(R.id.inbox_streams_container);
        // Filters in the stream list are turned on or off by the feature flag.
        streamListView.setFiltersEnabled(featureFlags.isEnabledByDefault());
        streamListView.setFiltersCallback(x -> onFiltersRequested(x));
        presenter.bindView(streamListView);

        // State is restored only when the key written by onSaveInstanceState is present. The
        // unwrapped copy is applied to the injected context through updateFrom instead of
        // replacing the field.
        if (savedInstanceState != null && savedInstanceState.containsKey("socialInboxContextKey")) {
            SocialInboxContextParcel restoredContext = (SocialInboxContextParcel) Parcels.unwrap(savedInstanceState.getParcelable("socialInboxContextKey"));
            socialInboxContext.updateFrom(restoredContext);
        }
    }

    @Subscribe
    public void onItemStatusChanged(StatusEvent event) {
        int toastId = 0;
        String analyticsLabel = "SCW item assigned";
        // Items in an SCW stream are reselected through the presenter; others are refreshed by the
        // event label. The status state then picks the toast and the analytics label. OPEN,
        // TRIAGED, CLOSED and DISMISSED each have their own. Any other state, or null, keeps
        // toastId at 0 and the default "SCW item assigned" label, so the event is still tracked
        // but no toast appears.
        if (streamItemRepository.findById(event.getStreamId()).isScw()) {
            presenter.selectRange(event.getItemId(), event.getStreamId());
        } else {
            refreshItem(event.getLabel());
        }
        ScwStatusDto dto = event.getStatus();
        if ("OPEN".equals(dto.state)) {
            toastId = R.string.scw_toast_opened;
            analyticsLabel = "SCW item opened";
        } else if ("TRIAGED".equals(dto.state)) {
            toastId = R.string.scw_toast_released;
            analyticsLabel = "SCW item released (triaged)";
        } else if ("CLOSED".equals(dto.state)) {
            toastId = R.string.scw_toast_closed;
            analyticsLabel = "SCW item closed";
        } else if ("DISMISSED".equals(dto.state)) {
            toastId = R.string.scw_toast_dismissed;
            analyticsLabel = "SCW item dismissed";
        }
        analytics.trackEvent(analyticsLabel, "Social Care Workspace");
        if (toastId != 0) {
            Toast.makeText(this, toastId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is paused only after the base onPause has run.
        presenter.onPause();
        // Disable inbox refreshing when app is in the background
        inboxRefresher.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.showLoading();
        // Enable inbox refreshing when app is in the foreground
        inboxRefresher.start();
        // Runs on every resume, so the filter controls and the consent prompt below are checked
        // again each time the screen comes back.
        refreshStreamFilter();

        showConsentDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that onCreate checks when restoring.
        outState.putParcelable("socialInboxContextKey", Parcels.wrap(socialInboxContext));
    }

    @Subscribe
    public void onScwTeamPicked(ScwTeamPickedEvent event) {
        // The picked team closes the picker, and an OPEN status is sent with that team.
        dismissScwTeamDialog();
        updateScwStatus(event.getTeam().getId(), event.getAssigneeId(), event.getStreamItemKey());
    }

    @Subscribe
    public void onScwTeamsUpdated(ScwTeamsUpdatedEvent event) {
        // Picks the team without asking when it can. Teams [7] sends the status with team 7. Teams
        // [7, 9] for an item already on team 9 sends with 9. Teams [7, 9] for an item whose team
        // id is invalid or not in the list opens the picker.
        if (event.getTeams().size() == 1) {
            updateScwStatus(event.getTeams().get(0).getId(),
                event.getAssigneeId(),
                event.getStreamItemKey());
        } else {
            StreamItem item = socialInboxManager.findStreamItem(event.getStreamItemKey());
            if (!AppUtils.isIdInvalid(item.getScwTeamId()) && event.hasTeam(item.getScwTeamId())) {
                updateScwStatus(item.getScwTeamId(), event.getAssigneeId(), event.getStreamItemKey());
            } else {
                showScwTeamPicker(event);
            }
        }
    }

    @Override
    protected void onStop() {
        // The toolbar is stopped before the base onStop runs.
        toolbarPresenter.onStop();
        // Remove the cursor from the suggestions adapter so that it is not kept open.
        binding.searchView.getSuggestionsAdapter().changeCursor(null);
        super.onStop();
    }

    @Subscribe
    public void onStreamSelected(StreamEvent event) {
        Stream stream = event.getStream();

        // Selecting a stream updates the presenter, the bindings, the search hint and the filter
        // controls, in that order.
        presenter.selectStream(stream);
        refreshBindings();
        updateSearchHint(stream);
        refreshStreamFilter();
    }

    @Subscribe
    public void productsUpdated(LabelEvent event) {
        // The event label becomes the drawer title.
        drawerPresenter.setTitle(event.getLabel());
    }

    @Subscribe
    public void searchSubmitted(TitleEvent event) {
        // An empty or missing title clears the search with a null query. Otherwise the title is
        // wrapped in a StreamItemsFilterDto and sent as JSON; for example, "refund" becomes the
        // Gson form of a DTO whose search query is "refund".
        String filter = null;
        if (StringUtils2.isNotEmpty(event.getTitle())) {
            StreamItemsFilterDto streamItemsFilterDto = new StreamItemsFilterDto();
            streamItemsFilterDto.setSearchQuery(event.getTitle());
            filter = gson.toJson(streamItemsFilterDto);
        }

        presenter.setQuery(filter);
        Stream stream = socialInboxManager.getCurrentStream();
        if (stream != null) {
            // Filter button visibility follows the current stream, and stays unchanged when there
            // is none.
            updateFilterVisibility(stream.getFilterId());
        }
    }

    @Subscribe
    public void selectedCampaignUpdated(CampaignEvent event) {
        onSelectedCampaignUpdated(event);

        // Refreshing on the presenter is set only when the inbox is visible for the campaign's
        // privileges, but the refresher starts for any enabled event.
        if (updateInboxVisibility(campaignRepository.getPrivileges())) {
            presenter.setRefreshing(event.isEnabled());
        }

        // Start refreshing the inbox once a campaign is selected
        if (event.isEnabled()) {
            inboxRefresher.start();
        }
    }

    @Subscribe
    public void socialServicesUpdated(UserListEvent event) {
        onSocialServicesUpdated(event);
        drawerPresenter.showAccounts(event.getUsers());
        // Shows the account list and selects drawer tab index 2.
        drawerPresenter.selectTab(2);
    }

    @Subscribe
    public void streamItemTranslated(StreamItemTranslatedEvent event) {
        // Handled like an item update; streamItemUpdated ignores its argument, so passing null
        // works.
        streamItemUpdated(null);
    }

    @Subscribe
    public void streamItemUpdated(StreamItemEvent event) {
        // The filter is cleared only when a valid campaign is selected and the inbox is available.
        if (AppUtils.isIdValid(Long.valueOf(preferencesManager.getSelectedCampaignId())) && isInboxVisible()) {
            presenter.clearFilter();
        }
    }

    @Subscribe
    public void streamItemsUpdated(TimedSetEvent event) {
        // The loading state is updated before the checks, so it also runs for events that are then
        // ignored.
        presenter.showLoading();

        // Ignores updates that have an invalid stream id, belong to a stream other than the
        // current one, or arrive while the inbox has no items.
        if (!AppUtils.isIdValid(event.getId()) || socialInboxManager.getCurrentStream() == null
                || socialInboxManager.getCurrentStream().getId() != event.getId() || !isInboxVisible()) {
            return;
        }

        boolean savedFilterApplied = false;
        // if this is first inbox item update, then apply saved filter
        if (!socialInboxContext.isInboxDisplayed()) {
            // Set before the check below, so only the first update that passes the guard can apply
            // the saved filter.
            socialInboxContext.setInboxDisplayed(true);
            if (!event.isEnabled()) {
                // A first update from the stored count (not a fresh server result) is replaced by
                // applying the stream's saved filter, so its items are not shown.
                String filter = socialInboxManager.getCurrentStream().getFilter();
                presenter.setQuery(filter);
                savedFilterApplied = true;
            }
        }

        if (!savedFilterApplied) {
            // A count of 0 is passed as the reset flag.
            presenter.showFilter(event.getState(), event.isEnabled(), event.getCount() == 0);
        }
        // Bindings are refreshed on both paths.
        refreshBindings();
    }

    @Subscribe
    public void tabsUpdated(TabListEvent event) {
        // Ignored when the inbox is not available for the current privileges.
        if (!isInboxVisible()) {
            return;
        }
        presenter.showTabs(event.getTabs(), event.isEnabled());
        // The refresher is started only for enabled tab events.
        if (event.isEnabled()) {
            inboxRefresher.start();
        }
        refreshBindings();
        updateSearchHint(socialInboxManager.getCurrentStream());
    }

    @Subscribe
    public void userBlocked(UserBlockedEvent event) {
        Toast.makeText(this, R.string.stream_item_action_toast_blocked, Toast.LENGTH_SHORT).show();
        refreshItem(event.getStreamItemKey());
    }

    @Subscribe
    public void userUnblocked(UserUnblockedEvent event) {
        Toast.makeText(this, R.string.stream_item_action_toast_unblocked, Toast.LENGTH_SHORT).show();
        refreshItem(event.getStreamItemKey());
    }

    @Subscribe
    public void userUpdated(UserEvent event) {
        // Skipped when the test flag is set; otherwise every user update checks the time zone
        // again.
        if (!SFBaseActivity.isTest) {
            showTimezoneDialog();
        }
    }
}
