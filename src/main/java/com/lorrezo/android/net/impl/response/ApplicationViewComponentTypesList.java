/*
 * Deprecated holder for a list of Privilege objects named applicationViewComponentTypes, used as
 * the payload of ApplicationViewComponentsResponse.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.Privilege;

import java.util.List;

@Deprecated
public class ApplicationViewComponentTypesList {

    public List<Privilege> getApplicationViewComponentTypes() {
        return applicationViewComponentTypes;
    }

    public void setApplicationViewComponentTypes(List<Privilege> applicationViewComponentTypes) {
        this.applicationViewComponentTypes = applicationViewComponentTypes;
    }

    /**
     * Has no initial value, so it stays null until set; callers must check before iterating, and
     * toString prints null in that case.
     */
    private List<Privilege> applicationViewComponentTypes;

    @Override
    public String toString() {
        return "ApplicationViewComponentTypesList{" +
                "applicationViewComponentTypes=" + applicationViewComponentTypes +
                '}';
    }
}
