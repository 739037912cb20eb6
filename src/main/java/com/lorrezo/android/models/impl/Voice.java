/*
 * Maps a voices row of owning campaign id, name and an approval_required flag, the first two under
 * the shared column constants. Only the campaign id has a setter; name and flag reach the object
 * through direct field access, as ORMLite does on load.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.CampaignModel;
import com.lorrezo.android.models.NamedItem;

/**
 * A publishing voice of a campaign; its accounts publish for it.
 */
@DatabaseTable(tableName = "voices")
public class Voice extends BaseModel implements CampaignModel, NamedItem {
    @DatabaseField(columnName = CAMPAIGN_ID)
    long campaignId;

    @DatabaseField(columnName = NAME)
    String name;

    /**
     * False unless the stored row says otherwise.
     */
    @DatabaseField(columnName = "approval_required")
    boolean approvalRequired;

    @Override
    public long getCampaignId() {
        return campaignId;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isApprovalRequired() {
        return approvalRequired;
    }

    @Override
    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }
}
