package com.lorrezo.android.models;

/**
 * An Base interface for models comprised within a campaign.
 */
public interface CampaignModel extends IdModel {
    /**
     * Column name shared by every campaign-scoped table.
     */
    String CAMPAIGN_ID = "campaign_id";
    /**
     * Gets the ID for the model's campaign
     *
     * @return id The ID of the campaign.
     */
    long getCampaignId();

    /**
     * Sets the ID for the model's campaign
     *
     * @param campaignId The campaign ID for the model.
     */
    void setCampaignId(long campaignId);

    /**
     * Re-declared from IdModel; the contract is unchanged.
     */
    @Override
    long getId();

    @Override
    void setId(long id);
}
