/*
 * Receives the user's roles for the fetched company and stores the company and roles in one batch
 * through CompanyUserCallable. It then posts a CompanyEvent and passes the original company
 * response to the caller's listener, if there is one. The listener runs after the batch, so it
 * sees the stored company and the updated directory id.
 */
package app.session;

import com.android.volley.Response;
import com.lorrezo.android.managers.events.CompanyEvent;
import com.lorrezo.android.net.impl.response.SingleCompanyResponse;
import com.lorrezo.android.net.impl.response.SingleUserResponse;

class CompanyUserListener implements Response.Listener<SingleUserResponse> {
    final CompanyFetchListener fetchListener;
    final SingleCompanyResponse companyResponse;

    CompanyUserListener(CompanyFetchListener fetchListener, SingleCompanyResponse companyResponse) {
        this.fetchListener = fetchListener;
        this.companyResponse = companyResponse;
    }

    @Override
    public void onResponse(SingleUserResponse response) {
        fetchListener.repository.getCompanyStore().runBatch(new CompanyUserCallable(this, response));

        fetchListener.repository.getBus().post(new CompanyEvent(true, companyResponse.getData()));
        if (fetchListener.listener != null) {
            fetchListener.listener.onResponse(companyResponse);
        }
    }
}
