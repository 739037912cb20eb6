/*
 * Envelope whose payload is a list of per-campaign envelopes; both helpers unwrap each inner
 * envelope to reach its Campaign.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.Campaign;

import java.util.ArrayList;
import java.util.List;

public class CampaignListResponse extends
        BaseSFNextActionsResponse<List<SingleCampaignResponse>> {

    /**
     * Collects each inner Campaign's id in list order, with capacity preset to the list size.
     */
    public ArrayList<Long> getCampaignIds(){
        ArrayList<Long> campaignIds = new ArrayList<>(getData().size());
        for (SingleCampaignResponse campaignResponse : getData()) {
            campaignIds.add(campaignResponse.getData().getId());
        }
        return campaignIds;
    }

    /**
     * Returns a new list, so adding to or removing from it leaves the parsed response list
     * unchanged.
     */
    public ArrayList<Campaign> getCampaigns() {
        ArrayList<Campaign> campagins = new ArrayList<>(getData().size());
        for (SingleCampaignResponse singleCampaignResponse : getData()) {
            campagins.add(singleCampaignResponse.getData());
        }
        return campagins;
    }
}
