/*
 * Serves the user calls of UserApi by writing a relative URL into the caller's RequestData and
 * passing it to the inherited sendGsonRequest with an HTTP method, the class Gson should parse the
 * reply into, and a RequestType. The preference and timezone-update URLs come from the injected
 * UrlBuilder; the others are fixed paths. The RequestData passed in is changed in place,
 * overwriting any relative URL it held, and each method returns whatever sendGsonRequest returns.
 */
package com.lorrezo.android.net.impl;

import app.network.RequestTagRegistry;
import app.network.RequestType;
import app.network.UrlBuilder;
import app.network.UserApi;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorrezo.android.net.impl.response.SingleUserResponse;
import com.lorrezo.android.net.impl.response.TimezonesResponse;
import com.squareup.otto.Bus;

import java.util.Map;

import javax.inject.Inject;

import logging.DebugLogger;

public class UserNetworkClient extends BaseRegularClient implements UserApi {
    public static final String ME_ENDPOINT = "/ws/me/";
    /**
     * Supplies the two URLs here that carry query parameters.
     */
    private UrlBuilder uriBuilder;

    @Inject
    public UserNetworkClient(RequestQueue queue,
                             SFHeaderDelegate headerDelegate,
                             RequestTagRegistry activeRequestMap,
                             Bus eventBus,
                             DebugLogger logger,
                             Gson gson,
                             UrlBuilder uriBuilder) {
        super(queue, headerDelegate, activeRequestMap, eventBus, logger, gson);
        this.uriBuilder = uriBuilder;
    }

    @Override
    public Object changeUserPreference(String name, boolean value, RequestData requestData, Response.Listener<Map> responseListener, Response.ErrorListener errorListener) {
        // The relative Uri's toString gives path plus query, such as
        // /ws/me/preference?name=sound&enabled=1 when UriBuilder is injected; the reply is parsed
        // as a plain Map.
        requestData.setRelativeUrl(uriBuilder.getChangeUserPreferenceRelativeUrl(name, value).toString());
        return sendGsonRequest(requestData, responseListener, errorListener, Request.Method.PUT, Map.class, RequestType.CHANGE_USER_PREFERENCE);
    }

    @Override
    public Object fetchCurrentUserResponse(RequestData requestData, Response.Listener<SingleUserResponse> responseListener, Response.ErrorListener errorListener) {
        // The trailing slash is sent as written; the reply is parsed as SingleUserResponse.
        requestData.setRelativeUrl(ME_ENDPOINT);
        return sendGsonRequest(requestData, responseListener, errorListener, Request.Method.GET, SingleUserResponse.class, RequestType.USER_FETCH);
    }

    @Override
    public Object fetchTimezones(RequestData requestData, Response.Listener<TimezonesResponse> responseListener, Response.ErrorListener errorListener) {
        // Reads the path constant straight from the UriBuilder class rather than through the
        // injected UrlBuilder.
        requestData.setRelativeUrl(UriBuilder.GET_TIMEZONES_URL);
        return sendGsonRequest(requestData, responseListener, errorListener, Request.Method.GET, TimezonesResponse.class, RequestType.GET_TIMEZONES);
    }

    @Override
    public Object fetchUserRolesResponse(long projectCode, RequestData requestData, Response.Listener<SingleUserResponse> responseListener, Response.ErrorListener errorListener) {
        // projectCode fills the company segment, so 42 gives /ws/company/42/session/currentUser/.
        requestData.setRelativeUrl("/ws/company/" + projectCode + "/session/currentUser/");
        return sendGsonRequest(requestData, responseListener, errorListener, Request.Method.GET, SingleUserResponse.class, RequestType.USER_ROLES_FETCH);
    }

    @Override
    public Object updateUserTimezone(String tzId, RequestData requestData, Response.Listener<Map> listener, Response.ErrorListener errorListener) {
        // The timezone id reaches the URL only as the injected UrlBuilder places it; the PUT reply
        // is parsed as a plain Map.
        requestData.setRelativeUrl(uriBuilder.getUpdateTimezoneUrl(tzId).toString());
        return sendGsonRequest(requestData, listener, errorListener, Request.Method.PUT, Map.class, RequestType.UPDATE_TIMEZONE);
    }
}
