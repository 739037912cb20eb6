/*
 * Envelope holding one Company, the element type of CompanyList.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.Company;

public class SingleCompanyResponse extends
        BaseSFNextActionsResponse<Company> {
}
