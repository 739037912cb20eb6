/*
 * Envelope around a CompanyList whose helper unwraps every inner company envelope.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.Company;

import java.util.ArrayList;

public class CompanyListResponse extends
        BaseSFNextActionsResponse<CompanyList> {

    /**
     * Builds a new list sized to the company count and adds each inner Company in order.
     */
    public ArrayList<Company> getCompanies() {
        ArrayList<Company> items = new ArrayList<>(getData().getCompanies().size());
        for (SingleCompanyResponse companyResponse : getData().getCompanies()) {
            items.add(companyResponse.getData());
        }
        return items;
    }
}
