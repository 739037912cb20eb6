/*
 * Carries one campaign plus the enabled flag inherited from FlaggedEvent.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.Campaign;

public class CampaignEvent extends FlaggedEvent {

    Campaign campaign;

    /**
     * Leaves the flag at FlaggedEvent's default of false.
     */
    public CampaignEvent(Campaign campaign) {
        this.campaign = campaign;
    }

    public CampaignEvent(boolean enabled, Campaign campaign) {
        super(enabled);
        this.campaign = campaign;
    }

    public Campaign getCampaign() {
        return campaign;
    }

}
