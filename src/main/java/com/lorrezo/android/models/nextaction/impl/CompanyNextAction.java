/*
 * Stores company links in company_next_actions; the enum lists the names they are looked up by.
 */
package com.lorrezo.android.models.nextaction.impl;

import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.NextActionName;

/**
 * Links of a company.
 */
@DatabaseTable(tableName = "company_next_actions")
public class CompanyNextAction extends NextAction<CompanyNextAction.ActionName> {
    public enum ActionName implements NextActionName {
        CAMPAIGNS, PRODUCTS, APPLICATION_VIEWS, EXPANDED_VOICES;

        @Override
        public String getNextActionName() {
            // The constant's exact spelling, such as EXPANDED_VOICES, is the key matched against
            // the server's map.
            return name();
        }
    }
}
