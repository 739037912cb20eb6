/*
 * Fetches company, campaign, product, configuration and app view component data, each as a GET
 * through sendGsonRequest with its own response class and RequestType. Except for fetchConfig,
 * every method sends to whatever relative URL the caller set on RequestData; fetchConfig forces
 * the fixed config path first. Each returns the request tag, or null after the error listener has
 * been told the server or token is missing.
 */
package com.lorrezo.android.net.impl;

import app.network.CampaignApi;
import app.network.RequestType;
import app.network.RequestTagRegistry;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorrezo.android.net.impl.response.ApplicationViewComponentsResponse;
import com.lorrezo.android.net.impl.response.CampaignListResponse;
import com.lorrezo.android.net.impl.response.CompanyListResponse;
import com.lorrezo.android.net.impl.response.ProductsResponse;
import com.lorrezo.android.net.impl.response.SingleCampaignResponse;
import com.lorrezo.android.net.impl.response.SingleCompanyResponse;
import com.lorrezo.android.net.impl.response.config.ConfigDto;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import logging.DebugLogger;

public class CompanyNetworkClient extends BaseRegularClient implements CampaignApi {

    /**
     * Server-relative, so getUrl prefixes protocol and server; it must keep its leading slash
     * because the server is joined without one.
     */
    public static final String CONFIG_URL = "/ws/config";

    @Inject
    public CompanyNetworkClient(RequestQueue requestQueue,
                                SFHeaderDelegate sfHeaderDelegate,
                                RequestTagRegistry activeRequestMap,
                                Bus bus, DebugLogger debugLogger,
                                Gson gson) {
        // Passing up to BaseRegularClient also registers this client on the bus.
        super(requestQueue, sfHeaderDelegate, activeRequestMap, bus, debugLogger, gson);
    }

    @Override
    public Object fetchApplicationViewComponents(RequestData requestData, Response.Listener<ApplicationViewComponentsResponse> listener, Response.ErrorListener errorListener) {
        // The caller must already have set the relative URL; nothing here supplies a path.
        return sendGsonRequest(requestData, listener, errorListener, Request.Method.GET, ApplicationViewComponentsResponse.class, RequestType.APP_VIEW_COMPONENTS_FETCH);
    }

    @Override
    public Object fetchCampaign(RequestData requestData, Response.Listener<SingleCampaignResponse> listener, Response.ErrorListener errorListener) {
        return sendGsonRequest(requestData, listener, errorListener, Request.Method.GET, SingleCampaignResponse.class, RequestType.CAMPAIGN_FETCH);
    }

    @Override
    public Object fetchCampaignList(RequestData requestData, Response.Listener<CampaignListResponse> listener, Response.ErrorListener errorListener) {
        return sendGsonRequest(requestData, listener, errorListener, Request.Method.GET, CampaignListResponse.class, RequestType.CAMPAIGN_LIST_FETCH);
    }

    @Override
    public Object fetchCompany(RequestData requestData, Response.Listener<SingleCompanyResponse> listener, Response.ErrorListener errorListener) {
        return sendGsonRequest(requestData, listener, errorListener, Request.Method.GET, SingleCompanyResponse.class, RequestType.COMPANY_FETCH);
    }

    public Object fetchCompanyList(RequestData requestData, Response.Listener<CompanyListResponse> listener, Response.ErrorListener errorListener) {
        return sendGsonRequest(requestData, listener, errorListener, Request.Method.GET, CompanyListResponse.class, RequestType.COMPANY_LIST_FETCH);
    }

    @Override
    public Object fetchConfig(RequestData requestData, Response.Listener<ConfigDto> listener, Response.ErrorListener errorListener) {
        // Overwrites the caller's relative URL, so a RequestData reused after this call still
        // points at the config path.
        requestData.setRelativeUrl(CONFIG_URL);
        return sendGsonRequest(requestData, listener, errorListener, Request.Method.GET, ConfigDto.class, RequestType.CONFIG);
    }

    @Override
    public Object fetchProducts(RequestData requestData, Response.Listener<ProductsResponse> listener, Response.ErrorListener errorListener) {
        return sendGsonRequest(requestData, listener, errorListener, Request.Method.GET, ProductsResponse.class, RequestType.PRODUCTS);
    }
}
