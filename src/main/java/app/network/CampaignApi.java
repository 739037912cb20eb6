/*
 * Declares asynchronous fetches for campaign-related data. Each method takes its request context
 * in RequestData and answers through Volley callbacks: the parsed response goes to the Listener, a
 * failure to the ErrorListener. Each call returns an Object the caller can keep. Cancellation
 * comes from CancellableApi, whose cancelRequest also takes an Object.
 */
package app.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.ApplicationViewComponentsResponse;
import com.lorrezo.android.net.impl.response.CampaignListResponse;
import com.lorrezo.android.net.impl.response.ProductsResponse;
import com.lorrezo.android.net.impl.response.SingleCampaignResponse;
import com.lorrezo.android.net.impl.response.SingleCompanyResponse;
import com.lorrezo.android.net.impl.response.config.ConfigDto;

public interface CampaignApi extends CancellableApi {
    Object fetchApplicationViewComponents(RequestData requestData, Listener<ApplicationViewComponentsResponse> listener, ErrorListener errorListener);

    Object fetchCampaign(RequestData requestData, Listener<SingleCampaignResponse> listener, ErrorListener errorListener);

    Object fetchCampaignList(RequestData requestData, Listener<CampaignListResponse> listener, ErrorListener errorListener);

    Object fetchCompany(RequestData requestData, Listener<SingleCompanyResponse> listener, ErrorListener errorListener);

    /**
     * Unlike the other fetches here, fetchConfig delivers a ConfigDto rather than a response
     * wrapper type.
     */
    Object fetchConfig(RequestData requestData, Listener<ConfigDto> listener, ErrorListener errorListener);

    Object fetchProducts(RequestData requestData, Listener<ProductsResponse> listener, ErrorListener errorListener);
}
