/*
 * Carries a list of campaigns with the inherited enabled flag, and can turn that list into the
 * campaigns' ids.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.Campaign;

import java.util.ArrayList;
import java.util.List;

public class CampaignListEvent extends FlaggedEvent {

    List<Campaign> campaigns;

    /**
     * The enabled flag stays false here.
     */
    public CampaignListEvent(List<Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    public CampaignListEvent(boolean enabled, List<Campaign> campaigns) {
        super(enabled);
        this.campaigns = campaigns;
    }

    /**
     * Builds a new list of ids in the campaigns' order, sized up front; a null campaigns list
     * throws NullPointerException at size().
     */
    public List<Long> getCampaignIds() {
        List<Long> ids = new ArrayList<Long>(campaigns.size());
        for (Campaign campaign : campaigns) {
            ids.add(campaign.getId());
        }
        return ids;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }
}
