/*
 * Holds the cancellation and protocol logic shared by the network clients. Live requests are keyed
 * by tag in a RequestTagRegistry; cancelling looks each tag up there and posts a
 * RequestFinishedEvent on the bus, and only afterwards drops the tag, so the lookup still
 * succeeds.
 */
package com.lorrezo.android.net.impl;

import app.network.CancellableApi;
import app.network.RequestTagRegistry;
import app.network.RequestType;

import requests.RequestFinishedEvent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.otto.Bus;

import logging.DebugLogger;

public abstract class BaseNetworkClient implements CancellableApi {
    public static final String HTTPS = "https://";
    public static final String HTTP = "http://";

    protected RequestQueue requestQueue;
    protected DebugLogger debugLogger;
    protected RequestTagRegistry activeRequestMap;

    protected Bus bus;

    /**
     * Prefix for server-relative URLs; starts as HTTPS and changes only through useHttps.
     */
    protected String protocol = HTTPS;

    public BaseNetworkClient(RequestQueue requestQueue,
                             DebugLogger debugLogger,
                             RequestTagRegistry activeRequestMap,
                             Bus bus) {
        this.requestQueue = requestQueue;
        this.debugLogger = debugLogger;
        this.activeRequestMap = activeRequestMap;
        this.bus = bus;
    }

    @Override
    public void cancelAllRequests() {
        debugLogger.log(getClass(), "About to cancel all requests");
        // Cancel first, then clear: the filter's lookups need the registry entries, and after
        // clear no finished events would be posted.
        requestQueue.cancelAll(ACCEPT_ALL_REQUEST_FILTER);
        activeRequestMap.clear();
    }

    @Override
    public void cancelRequest(final Object tag) {
        if (tag != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    // Matches by equals on the tag; every matching request posts its own finished
                    // event, so two queued requests with the same tag give two events.
                    boolean shouldApply = tag.equals(request.getTag());
                    if (shouldApply) {
                        notifyRequestCancelled(tag);
                    }

                    return shouldApply;
                }
            });
            // Runs after cancelAll for the same reason as in cancelAllRequests.
            activeRequestMap.removeTag(tag);
        }
    }

    private void notifyRequestCancelled(Object tag) {
        debugLogger.log(getClass(), "Cancelling the request tag=%s", tag);
        RequestType type = activeRequestMap.findKeyFor(tag);
        // Tags the registry no longer holds post nothing, so a request already ended through
        // broadcastFetchEnd is not reported again.
        if (type != null) {
            bus.post(new RequestFinishedEvent(type, tag));
        }

    }

    public final RequestQueue.RequestFilter ACCEPT_ALL_REQUEST_FILTER = new RequestQueue.RequestFilter() {
        @Override
        public boolean apply(Request<?> request) {
            notifyRequestCancelled(request.getTag());
            return true;
        }
    };

    protected boolean checkServerAbsent(String server, Response.ErrorListener errorListener) {
        // Only null or the empty string count as missing; the error goes to the listener and true
        // tells the caller to stop.
        if (server == null || server.equals("")) {
            errorListener.onErrorResponse(new VolleyError("Server not specified"));
            return true;
        }
        return false;
    }

    public void useHttps(boolean isUseHttps) {
        protocol = isUseHttps ? HTTPS : HTTP;
    }
}
