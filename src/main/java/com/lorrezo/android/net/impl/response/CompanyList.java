/*
 * Deprecated holder of per-company envelopes that serves as the payload of CompanyListResponse.
 */
package com.lorrezo.android.net.impl.response;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CompanyList {

    public List<SingleCompanyResponse> getCompanies() {
        return companies;
    }

    public void setCompanies(List<SingleCompanyResponse> companies) {
        this.companies = companies;
    }

    /**
     * Starts as an empty list rather than null, so CompanyListResponse can read its size even if
     * nothing is set.
     */
    private List<SingleCompanyResponse> companies = new ArrayList<>();

    @Override
    public String toString() {
        return "CompanyList{" +
                "companies=" + companies +
                '}';
    }
}
