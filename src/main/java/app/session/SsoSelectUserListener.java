/*
 * Ends the syncCampaigns chain by calling refreshCompanies with the error listener and callback
 * held by SsoSelectListener. The user response is not used.
 */
package app.session;

import com.android.volley.Response;
import com.lorrezo.android.net.impl.response.SingleUserResponse;

class SsoSelectUserListener implements Response.Listener<SingleUserResponse> {
    final SsoSelectListener selectListener;

    SsoSelectUserListener(SsoSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onResponse(SingleUserResponse response) {
        selectListener.repository.refreshCompanies(selectListener.errorListener, selectListener.callback);
    }
}
