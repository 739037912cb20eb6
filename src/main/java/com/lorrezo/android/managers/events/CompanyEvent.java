/*
 * Carries one company with the inherited enabled flag, which the one-argument constructor leaves
 * false.
 */
package com.lorrezo.android.managers.events;

import com.lorrezo.android.models.impl.Company;

public class CompanyEvent extends FlaggedEvent {

    private Company company;

    public CompanyEvent(Company company) {
        this.company = company;
    }

    public CompanyEvent(boolean enabled, Company company) {
        super(enabled);
        this.company = company;
    }

    public Company getCompany() {
        return company;
    }
}
