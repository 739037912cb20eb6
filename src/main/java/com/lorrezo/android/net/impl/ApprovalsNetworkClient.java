/*
 * Sends message-moderation calls over Volley: listing approvals, loading one full message,
 * approving, rejecting, deleting, checking a lock and recording an external publish. Every method
 * except fetchApprovals asks UrlBuilder for the path, writes it into the caller's RequestData as
 * its relative URL, then hands off to sendGsonRequest, which checks server and token, queues the
 * request and returns its tag. The HTTP verb and response class picked here decide how the reply
 * is read, and the RequestType decides which bus events and registry entry the call produces. A
 * null return means the request was refused and the error listener has already run.
 */
package com.lorrezo.android.net.impl;

import android.net.Uri;

import app.network.MessageModerationApi;
import app.network.RequestType;
import app.network.RequestTagRegistry;
import app.network.UrlBuilder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorrezo.android.net.impl.response.CollapsedMessagesResponse;
import com.lorrezo.android.net.impl.response.ExpandedMessageResponse;
import com.squareup.otto.Bus;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import logging.DebugLogger;

public class ApprovalsNetworkClient extends BaseRegularClient implements MessageModerationApi {

    /**
     * Builds the per-message paths; its methods take account id, message id, company id in that
     * order, unlike the public methods here, which start with company id.
     */
    private UrlBuilder uriBuilder;

    @Inject
    public ApprovalsNetworkClient(@Named("regularQueue") RequestQueue requestQueue,
                                  SFHeaderDelegate sfHeaderDelegate,
                                  RequestTagRegistry activeRequestMap,
                                  Bus bus,
                                  DebugLogger debugLogger,
                                  Gson gson,
                                  UrlBuilder uriBuilder) {
        // Passing up to BaseRegularClient also registers this client on the bus.
        super(requestQueue, sfHeaderDelegate, activeRequestMap, bus, debugLogger, gson);
        this.uriBuilder = uriBuilder;
    }

    @Override
    public Object fetchApprovals(RequestData requestData,
                              Response.Listener<CollapsedMessagesResponse> listener,
                              Response.ErrorListener errorListener) {
        // Uses whatever relative URL the caller already set on requestData, since no path is built
        // here.
        return this.sendGsonRequest(requestData, listener, errorListener, Request.Method.GET, CollapsedMessagesResponse.class, RequestType.APPROVALS);
    }

    @Override
    public Object fetchExpandedMessage(long companyId,
                                          long accountId,
                                          long msgId,
                                          RequestData requestData,
                                          Response.Listener<ExpandedMessageResponse> listener,
                                          Response.ErrorListener errorListener) {
        // The Uri is flattened to a string; getUrl later prefixes protocol and server only if it
        // doesn't already begin with http.
        Uri uri = uriBuilder.getFullMessageUri(accountId, msgId, companyId);
        // Overwrites the caller's relative URL, so the same RequestData reused later carries this
        // message path.
        requestData.setRelativeUrl(uri.toString());
        return this.sendGsonRequest(requestData, listener, errorListener, Request.Method.GET, ExpandedMessageResponse.class, RequestType.EXPANDED_MESSAGE);
    }

    @Override
    public Object rejectMessage(long companyId,
                                long accountId,
                                long msgId,
                                String reason,
                                RequestData requestData,
                                Response.Listener<Map> listener,
                                Response.ErrorListener listenerError) {
        Uri urlBuilder = uriBuilder.getApproveRejectUri(accountId, msgId, companyId);
        // The reason goes in the query string; Uri.Builder encodes it, so spaces or ampersands in
        // the text don't break the URL.
        urlBuilder = urlBuilder.buildUpon().appendQueryParameter("reason", reason).build();

        requestData.setRelativeUrl(urlBuilder.toString());
        // Rejection is a DELETE on the same path that approveMessage sends as a PUT.
        return this.sendGsonRequest(requestData, listener, listenerError, Request.Method.DELETE, Map.class, RequestType.REJECT);
    }

    @Override
    public Object approveMessage(long companyId,
                                 long accountId,
                                 long msgId,
                                 RequestData requestData,
                                 Response.Listener<Void> listener,
                                 Response.ErrorListener listenerError) {

        Uri urlBuilder = uriBuilder.getApproveRejectUri(accountId, msgId, companyId);
        requestData.setRelativeUrl(urlBuilder.toString());
        return this.sendGsonRequest(requestData, listener, listenerError, Request.Method.PUT, Void.class, RequestType.APPROVE);
    }

    @Override
    public Object recordExternalPublish(long companyId,
                                        long accountId,
                                        long msgId,
                                        RequestData requestData,
                                        Response.Listener<Map> listener,
                                        Response.ErrorListener listenerError) {
        Uri uri = uriBuilder.getRecordExternalPublishUri(accountId, msgId, companyId);
        requestData.setRelativeUrl(uri.toString());
        return this.sendGsonRequest(requestData, listener, listenerError, Request.Method.POST, Map.class, RequestType.RECORD_EXTERNAL_PUBLISH);
    }

    public Object checkMessageLock(long companyId,
                                   long accountId,
                                   long msgId,
                                   RequestData requestData,
                                   Response.Listener<Boolean> listener,
                                   Response.ErrorListener listenerError) {
        Uri urlBuilder = uriBuilder.getCheckLockUri(accountId, msgId, companyId);
        requestData.setRelativeUrl(urlBuilder.toString());
        // The listener receives the lock state as a single Boolean.
        return this.sendGsonRequest(requestData, listener, listenerError, Request.Method.GET, Boolean.class, RequestType.CHECK_LOCK);
    }

    @Override
    public Object deleteMessage(long companyId,
                                long accountId,
                                long externalId,
                                RequestData requestData,
                                Response.Listener<List> listener,
                                Response.ErrorListener errorListener) {
        // The delete path is keyed by externalId rather than a message id, still in account, id,
        // company order.
        Uri uri = uriBuilder.getDeleteUri(accountId, externalId, companyId);
        requestData.setRelativeUrl(uri.toString());
        return this.sendGsonRequest(requestData, listener, errorListener, Request.Method.DELETE, List.class, RequestType.MESSAGE_DELETE);
    }
}
