/*
 * Ends the registerCompany chain: when the current user arrives, it calls refreshCompanies with
 * the stored error listener and callback, without reading the user response.
 */
package app.session;

import com.android.volley.Response;
import com.lorrezo.android.net.impl.response.SingleUserResponse;

class SsoRefreshUserListener implements Response.Listener<SingleUserResponse> {
    final SsoRefreshListener refreshListener;

    SsoRefreshUserListener(SsoRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onResponse(SingleUserResponse response) {
        refreshListener.repository.refreshCompanies(refreshListener.errorListener, refreshListener.callback);
    }
}
