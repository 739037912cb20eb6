/*
 * Reacts to enabled campaign list events: an id is chosen from the stored selected campaign and
 * the event's campaign ids, then either the social services are fetched again when that id matches
 * the stored one, or the chosen campaign is fetched.
 */
package com.lorrezo.android.ui.util;

import com.lorrezo.android.managers.events.CampaignListEvent;
import com.lorrezo.android.models.AppUtils;
import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import errors.ErrorListener;

public class SelectionEventHandler {

    private CompanyCampaignStore campaignStore;
    private ErrorListener errorListener;
    private AccountApi accountApi;
    private ObservablePrefsWrapper accountSelection;

    public SelectionEventHandler(AccountApi accountApi, ObservablePrefsWrapper accountSelection, ErrorListener errorListener, CompanyCampaignStore campaignStore) {
        this.accountApi = accountApi;
        this.accountSelection = accountSelection;
        this.errorListener = errorListener;
        this.campaignStore = campaignStore;
    }

    public void handleAccountEvent(CampaignListEvent event) {
        // Disabled events are ignored.
        if (event.isEnabled()) {
            Long accountId = accountSelection.getSelectedCampaignId();
            long id = AppUtils.getSelectedId(accountId, event.getCampaignIds());

            // The long id is boxed to Long, so equals compares values rather than references.
            if (accountId.equals(id)) {
                accountApi.fetchSocialServices(errorListener);
            } else {
                campaignStore.fetchCampaign(id, null, errorListener);
            }
        }
    }

}
