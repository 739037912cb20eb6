/*
 * Answers feature and privilege questions against the current company held by
 * CompanyCampaignStore. A name counts as present only when a current company exists and its
 * enabled-features or privileges array contains that name. Several switches simply return
 * constants. Both restriction checks defer to isDisabledByDefault, so a subclass that overrides
 * that one method changes both together.
 */
package com.lorrezo.android.ui;

import app.api.CompanyCampaignStore;
import app.api.UserApi;

import com.lorrezo.android.models.impl.Company;

import org.apache.commons.lang3.ArrayUtils;

public class FeatureChecker {
    UserApi preferences;
    CompanyCampaignStore companyManager;

    public FeatureChecker(CompanyCampaignStore companyManager, UserApi preferences) {
        this.companyManager = companyManager;
        this.preferences = preferences;
    }

    /**
     * Same result as isRestricted, since both return isDisabledByDefault.
     */
    public boolean isRestrictedByDefault() {
        return isDisabledByDefault();
    }

    protected boolean isDisabledByDefault() {
    	return false;
    }

    public boolean isPublishingPaused() {
        return false;
    }

    public boolean isMultichannelPublishingEnabled(){
        return hasFeature("publishing_multichannel");
    }

    public boolean hasEditCompanyPrivilege(){
        return hasPrivilege("EDIT_COMPANY");
    }

    public boolean isEditable(){
        return true;
    }

    public boolean hasFeature(String feature) {
        Company cur = companyManager.getCurrentCompany();
        // Returns false when there is no current company or the array is null. Matching uses
        // equals, so it is exact and case-sensitive. For example, features
        // {"publishing_multichannel"} with input "publishing_multichannel" gives true.
        return cur != null && ArrayUtils.contains(cur.getEnabledFeatures(), feature);
    }

    public boolean hasPrivilege(String privilege) {
        Company cur = companyManager.getCurrentCompany();
        return cur != null && ArrayUtils.contains(cur.getPrivileges(), privilege);
    }

    public boolean isContentCenterMobileEnabled(){
        // Both conditions are required. The privilege lookup runs only when the feature is
        // present, and each check reads the current company separately.
        return hasFeature("content_center_mobile") && hasPrivilege("VIEW_ASSETS");
    }

    public boolean isAllowedInOffline() {
        return true;
    }

    public boolean isRestricted() {
        return isDisabledByDefault();
    }

    public boolean isEnabledByDefault() {
        return true;
    }
}
