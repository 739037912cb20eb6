/*
 * Handles a successful company fetch by starting a second request for the current user's roles in
 * that company. The request is keyed by the company's external id and reuses the same request data
 * and wrapped error listener. The company response goes on to CompanyUserListener, which stores it
 * once the roles arrive.
 */
package app.session;

import com.android.volley.Response;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.SingleCompanyResponse;

class CompanyFetchListener implements Response.Listener<SingleCompanyResponse> {
    final CompanyRepository repository;
    final Company company;
    final RequestData data;
    /**
     * The caller's listener. It may be null; CompanyUserListener checks for that before calling
     * it.
     */
    final Response.Listener<SingleCompanyResponse> listener;
    final Response.ErrorListener errorListener;

    CompanyFetchListener(CompanyRepository repository, Company company, RequestData data, Response.Listener<SingleCompanyResponse> listener, Response.ErrorListener errorListener) {
        this.repository = repository;
        this.company = company;
        this.data = data;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void onResponse(final SingleCompanyResponse response) {
        repository.getUserRepository().fetchUserRolesResponse(company.getExternalId(), data, new CompanyUserListener(this, response), errorListener);
    }
}
