/*
 * Carries a list of companies with the inherited enabled flag; the list has no getter, so only
 * code in this package can read the field.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.Company;

import java.util.List;

public class CompanyListEvent extends FlaggedEvent {

    List<Company> companies;

    public CompanyListEvent(List<Company> companies) {
        this.companies = companies;
    }

    public CompanyListEvent(boolean enabled, List<Company> companies) {
        super(enabled);
        this.companies = companies;
    }
}
