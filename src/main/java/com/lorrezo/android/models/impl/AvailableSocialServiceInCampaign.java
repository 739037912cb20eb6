/*
 * Maps one row of available_social_service_campaign through ORMLite, linking a SocialService to a
 * campaign id. Equality and hashing use both fields. The id is stored as a boxed Long but exposed
 * through CampaignModel as a primitive long.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.CampaignModel;

@DatabaseTable(tableName = "available_social_service_campaign")
public class AvailableSocialServiceInCampaign extends BaseModel
        implements CampaignModel {

    /**
     * Column name exposed so query code can refer to the service column.
     */
    public static final String SERVICE = "service";

    @DatabaseField(columnName = SERVICE)
    private SocialService socialService;

    /**
     * A boxed Long, so the field is null until setCampaignId is called.
     */
    @DatabaseField(columnName = "campaign_id")
    private Long campaignId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using instanceof lets a subclass instance compare equal, unlike the getClass checks in
        // the other models.
        if (!(o instanceof AvailableSocialServiceInCampaign)) {
            return false;
        }

        AvailableSocialServiceInCampaign that = (AvailableSocialServiceInCampaign) o;

        if (campaignId != null ? !campaignId.equals(that.campaignId) : that.campaignId != null) {
            return false;
        }
        return socialService == that.socialService;
    }

    @Override
    public long getCampaignId() {
        // Auto-unboxing: this throws NullPointerException if campaignId was never set.
        return campaignId;
    }

    public SocialService getSocialService() {
        return socialService;
    }

    @Override
    public int hashCode() {
        int result = socialService != null ? socialService.hashCode() : 0;
        result = 31 * result + (campaignId != null ? campaignId.hashCode() : 0);
        return result;
    }

    @Override
    public void setCampaignId(long value) {
        // The long argument is autoboxed into the Long field.
        campaignId = value;
    }

    public void setSocialService(SocialService socialService) {
        this.socialService = socialService;
    }

    @Override
    public String toString() {
        return "SocialServiceInCampaign{" +
                "socialService=" + socialService +
                ", campaignId=" + campaignId +
                '}';
    }

}
