/*
 * Finishes the updateCampaign chain by calling refreshCompanies with the stored error listener and
 * callback once the current user arrives. The user response itself is not read.
 */
package app.session;

import com.android.volley.Response;
import com.lorrezo.android.net.impl.response.SingleUserResponse;

class SsoFetchUserListener implements Response.Listener<SingleUserResponse> {
    final SsoFetchListener fetchListener;

    SsoFetchUserListener(SsoFetchListener fetchListener) {
        this.fetchListener = fetchListener;
    }

    @Override
    public void onResponse(SingleUserResponse response) {
        fetchListener.repository.refreshCompanies(fetchListener.errorListener, fetchListener.callback);
    }
}
