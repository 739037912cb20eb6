/*
 * Hosts a sign-out presenter bound to the root layout and drives it from Otto bus events. Sign-out
 * is hidden at creation and shown once a selected-campaign update arrives, while an enabled
 * user-list event opens the sign-out dialog. An enabled campaign-list event instead reorders
 * campaigns and refetches config and timezones, all reporting to the shared error listener.
 */
package com.lorrezo.android.ui.access.disabled;

import android.os.Bundle;
import android.view.View;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.managers.events.SelectedCampaignUpdatedEvent;
import com.lorrezo.android.managers.events.UserListEvent;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.SFBaseActivity;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import app.api.CompanyCampaignStore;
import app.api.UserApi;
import errors.ErrorListener;
import app.ui.presenter.SignOutView;
import app.compose.view.SpinnerView;

/**
 *
 * This activity is to be shown when a user account was denied mobile access.
 *
 */
public class MobileAccessDisabledActivity extends SFBaseActivity {

	@Inject
	UserApi userManager;

	@Inject
	ErrorListener errorListener;

	@Inject
	SignOutView mobileAccessDisabledPresenter;

	@Inject
	CompanyCampaignStore companyManager;

	@Override
	protected int getContentViewId () {
		return R.layout.activity_mobile_access_disabled;
	}

	@Subscribe
	public void onCampaignListUpdated (CampaignListEvent evt) {
		// Disabled events are ignored; the three requests are started in this order, each
		// reporting failures to errorListener.
		if (evt.isEnabled()) {
			companyManager.reorderCampaigns(evt.getCampaignIds(), errorListener);
			companyManager.fetchConfig(errorListener);
			userManager.fetchTimezones(errorListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate, so the injected fields are already set while the
		// base class sets itself up; actionBar is touched only after super.onCreate.
		activitySubcomponent = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
		activitySubcomponent.inject(this);
		super.onCreate(savedInstanceState);

		actionBar.setDisplayHomeAsUpEnabled(false);

		mobileAccessDisabledPresenter.bindView((SpinnerView) findViewById(R.id.mobile_access_disabled_root));
		mobileAccessDisabledPresenter.setActivity(this);
		mobileAccessDisabledPresenter.hideSignOut();
	}

	@Subscribe
	public void onSocialServicesUpdated (UserListEvent userListEvent) {
		if (userListEvent.isEnabled()) {
			mobileAccessDisabledPresenter.showSignOutDialog();
		}
	}

	@Subscribe
	public void onUpdateSelectedCampaignSuccess(SelectedCampaignUpdatedEvent evt) {
		mobileAccessDisabledPresenter.showSignOut();
	}

	/**
	 * Forwards the clicked view to the presenter unchanged.
	 */
	public void signOutPressed(View view) {
		mobileAccessDisabledPresenter.signOutPressed(view);
	}
}
