/*
 * First link of the updateCampaign chain. Once the SSO company list has been applied, it fetches
 * the current user without reading that response. SsoFetchUserListener carries this listener's
 * error listener and callback on to the next step.
 */
package app.session;

import com.android.volley.Response;
import com.lorrezo.android.net.impl.response.SsoCompaniesResponse;

import app.api.Converter;

import errors.ErrorListener;

class SsoFetchListener implements Response.Listener<SsoCompaniesResponse> {
    final CompanyRepository repository;
    final ErrorListener errorListener;
    final Converter callback;

    SsoFetchListener(CompanyRepository repository, ErrorListener errorListener, Converter callback) {
        this.repository = repository;
        this.errorListener = errorListener;
        this.callback = callback;
    }

    @Override
    public void onResponse(SsoCompaniesResponse response) {
        repository.getUserRepository().fetchCurrentUser(new SsoFetchUserListener(this), errorListener);
    }
}
