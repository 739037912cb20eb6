/*
 * Drives a campaign dropdown built on InitiativeSwitcherPresenter: the inherited item source is
 * refilled with campaigns, the header shows the store's current campaign name, and the view hides
 * when there are no campaigns or no valid selection. Opening the popup refetches the list only
 * while a campaign is active. Choosing an item fetches that campaign and posts
 * CampaignSwitchedEvent on the bus, and animation runs while actionContext reports any of the
 * required fetches.
 */
package app.ui.presenter;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.CampaignSwitchedEvent;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.ui.inbox.SelectableItems;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Bus;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.SettingsStore;
import errors.ErrorListener;
import app.network.RequestTagRegistry;
import app.network.RequestType;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class CampaignDropdownPresenter extends InitiativeSwitcherPresenter<Campaign> implements
		CampaignListView {

	/**
	 * Five request types; shouldAnimate returns true while actionContext reports any of them.
	 */
	public static final List<RequestType> requiredFetches = Arrays.asList(RequestType.USER_FETCH,
			RequestType.COMPANY_LIST_FETCH, RequestType.COMPANY_FETCH, RequestType.CAMPAIGN_LIST_FETCH,
			RequestType.APP_VIEW_COMPONENTS_FETCH);

	private SettingsStore sessionService;
	private ErrorListener settings;
	private CompanyCampaignStore campaignStore;
	private AccountApi accountStore;
	private final Bus eventBus;

	@Inject
	public CampaignDropdownPresenter(SettingsStore sessionService, LayoutInflater inflater, ErrorListener settings, CompanyCampaignStore campaignStore, AccountApi accountStore, RequestTagRegistry requestTagRegistry, ListItemViewFactory listItemViewFactory, ScreenHelper screenHelper, @Named("initiativesAnimator") ValueAnimator animator, StringResources stringProvider, SelectableItems<Campaign> items, Bus eventBus) {
		super(inflater, listItemViewFactory, screenHelper, items, stringProvider, animator, requestTagRegistry);
		this.sessionService = sessionService;
		this.settings = settings;
		this.campaignStore = campaignStore;
		this.accountStore = accountStore;
		this.eventBus = eventBus;
	}

	/**
	 * Clearing before adding makes the source hold exactly the latest list instead of accumulating
	 * duplicates.
	 */
	private void replaceCampaigns(Collection<Campaign> items) {
		itemSource.clear();
		itemSource.addAll(items);
	}

	@Override
	public void showCampaigns(List<Campaign> campaigns) {
		replaceCampaigns(campaigns);
		if (campaigns.isEmpty()) {
			hideView();
		} else {
			showView();
			// Reselecting the store's campaign after a refill restores the header text and redraws
			// the list.
			selectCampaign(campaignStore.getCampaign());
		}
	}

	@Override
	public void selectCampaign(Campaign campaign) {
		// A null campaign, or one whose id AppUtils reports as invalid, hides the dropdown instead
		// of showing a name.
		if (campaign == null || AppUtils.isIdInvalid(campaign.getId())) {
			hideView();
		} else {
			showText(campaign.getName());
			itemSource.notifyDataSetChanged();
		}
	}

	@Override protected int getLayoutResId() {
		return R.layout.common_initiative_dropdown;
	}

	@Override protected String getBaseText() {
		return uiHelper.getString(R.string.socialinbox_loading_initiatives);
	}

	@Override protected String getTitleText() {
		return campaignStore.getCampaign().getName();
	}

	@Override protected void onPopupShown() {
		// The list is refetched each time the popup opens, but only while a campaign is active;
		// errors are routed to settings.
		if (!campaignStore.isCampaignActive()) {
			return;
		}
		campaignStore.fetchCampaignList(settings);
	}

	@Override protected boolean shouldAnimate() {
		return actionContext.hasAnyOf(requiredFetches);
	}

	@Override protected void onItemChosen(Campaign item) {
		campaignStore.fetchCampaign(item.getId(), null, settings);
		eventBus.post(new CampaignSwitchedEvent());
	}
}
