/*
 * Stores campaign links in campaign_next_actions; the enum lists the link names a campaign's rows
 * are looked up by.
 */
package com.lorrezo.android.models.nextaction.impl;

import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.NextActionName;

/**
 * Links of a campaign.
 */
@DatabaseTable(tableName = "campaign_next_actions")
public class CampaignNextAction extends NextAction<CampaignNextAction.ActionName> {
    public enum ActionName implements NextActionName {
        APPROVALS, WATCH_STREAMS, TABS, MESSAGE, SOCIAL_IMAGE, SOCIAL_SERVICES, SOCIAL_VIDEO;

        @Override
        public String getNextActionName() {
            // name() returns the constant as written, for example WATCH_STREAMS, so renaming a
            // constant stops it matching the server's key.
            return name();
        }
    }
}
