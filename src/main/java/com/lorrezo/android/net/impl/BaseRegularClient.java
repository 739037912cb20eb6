/*
 * Turns a RequestData into a queued Volley request whose JSON reply is parsed with Gson, and wraps
 * the caller's listeners so every request is tracked. Each send method follows the same path:
 * reject a missing server or token through the error listener, build the URL, derive a tag from
 * URL and method, build the request with wrapping listeners, add it to the queue, record the tag
 * and post FetchStartedEvent, then return the tag. On success the wrapper removes the tag and
 * posts RequestFinishedEvent before the caller's listener runs; on failure it posts
 * RequestFailedEvent, then the same finish steps, then calls the caller's error listener.
 */
package com.lorrezo.android.net.impl;

import app.network.RequestTagRegistry;
import app.network.RequestType;

import requests.FetchStartedEvent;
import requests.RequestFailedEvent;
import requests.RequestFinishedEvent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorrezo.android.net.dto.ServerErrorDto;
import com.lorrezo.android.net.impl.request.RequestUtil;
import com.lorrezo.android.net.impl.request.SFGsonRequest;
import com.lorrezo.android.net.impl.request.SFGsonRequestWithJsonBody;
import com.lorrezo.android.net.impl.request.SFMultipartRequestWithJsonResponse;
import com.squareup.otto.Bus;

import errors.IllegalRequestMethodException;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.inject.Inject;
import javax.inject.Named;

import logging.DebugLogger;

public class BaseRegularClient extends BaseNetworkClient {
    /**
     * Passed unchanged to every request this class builds.
     */
    private SFHeaderDelegate sfHeaderDelegate;
    protected Gson gson;

    @Inject
    public BaseRegularClient(@Named("regularQueue") RequestQueue requestQueue,
                             SFHeaderDelegate sfHeaderDelegate,
                             RequestTagRegistry activeRequestMap,
                             Bus bus,
                             DebugLogger debugLogger,
                             Gson gson) {
        super(requestQueue, debugLogger, activeRequestMap, bus);
        this.sfHeaderDelegate = sfHeaderDelegate;
        this.gson = gson;
        // Every constructed client, subclasses included, is registered on the bus.
        bus.register(this);
    }

    /**
     * True means stop: server and token are checked in that order and only the first missing one
     * is reported, while a method other than POST or PUT throws instead of returning.
     */
    private boolean isRequestValid(RequestData requestData, Response.ErrorListener errorListener, int method) {
        return checkServerAbsent(requestData.getServer(), errorListener) ||
                checkAccessTokenAbsent(requestData.getAccessToken(), errorListener) ||
                checkMethodNotSuitableForPosting(method);
    }

    private boolean checkMethodNotSuitableForPosting(int method) {
        if (method != Request.Method.POST && method != Request.Method.PUT) {
            // Throws instead of calling the error listener, so a wrong method reaches the caller
            // of the send method as an exception; this check never returns true.
            throw new IllegalRequestMethodException("Can only send requests with body using POST and PUT methods, was (see com.android.volley.Request.Method) " + method);
        }
        return false;
    }

    private boolean checkAccessTokenAbsent(String accessToken, Response.ErrorListener errorListener) {
        // Only null or the empty string count as absent.
        if (accessToken == null || accessToken.equals("")) {
            errorListener.onErrorResponse(new VolleyError("Access token is absent"));
            return true;
        }
        return false;
    }

    protected <RESPONSE> Object sendGsonRequest(RequestData requestData,
                                                Response.Listener<RESPONSE> listener,
                                                Response.ErrorListener errorListener,
                                                int method,
                                                Class<RESPONSE> responseClass,
                                                RequestType requestType) {
        // No method check here, so GET, DELETE, PUT and POST are all accepted; on a missing server
        // or token the listener has already run and null is returned.
        if (checkServerAbsent(requestData.getServer(), errorListener) ||
                checkAccessTokenAbsent(requestData.getAccessToken(), errorListener)) {
            return null;
        }

        String url = getUrl(requestData);
        String tag = RequestUtil.getRequestTag(url, method);
        Request<RESPONSE> request = new SFGsonRequest<RESPONSE>(method,
                requestData.getAccessToken(),
                url,
                getLoggingSuccessListener(listener, requestType, tag),
                getLoggingErrorListener(errorListener, requestType, tag),
                sfHeaderDelegate, responseClass, tag,requestData.getRequestHeaders(), gson);
        requestQueue.add(request);

        broadcastFetchStart(requestType, tag);

        // Returns the request's own tag, which cancelRequest matches by equals.
        return request.getTag();
    }

    protected String getUrl(RequestData requestData) {
        if(requestData.getRelativeUrl().startsWith("http")) {
            String url = requestData.getRelativeUrl();
            if (url.startsWith(HTTP)) {
                // replaceFirst takes a regex, but this pattern has no special characters, and
                // startsWith already guarantees the match is the leading scheme.
                url = url.replaceFirst(HTTP, HTTPS);
            }

            return url;
        } else {
            return protocol + requestData.getServer() + requestData.getRelativeUrl();
        }
    }

    protected <REQUEST, RESPONSE> Object sendGsonRequestWithBody(RequestData requestData,
                                                                 REQUEST requestBody,
                                                                 Response.Listener<RESPONSE> listener,
                                                                 final Response.ErrorListener errorListener,
                                                                 int method,
                                                                 Class<RESPONSE> responseClass,
                                                                 RequestType requestType) {

        // Stops on a missing server or token, and throws for any method other than POST or PUT.
        if (isRequestValid(requestData, errorListener, method)) {
            return null;
        }

        String url = getUrl(requestData);
        String tag = RequestUtil.getRequestTag(url, method);

        Request<RESPONSE> request = new SFGsonRequestWithJsonBody<RESPONSE, REQUEST>(requestBody,
                method,
                requestData.getAccessToken(),
                url,
                getLoggingSuccessListener(listener, requestType, tag),
                getLoggingErrorListener(errorListener, requestType, tag),
                sfHeaderDelegate, responseClass, tag, requestData.getRequestHeaders(), gson);
        requestQueue.add(request);
        broadcastFetchStart(requestType, tag);

        return request.getTag();
    }

    protected Response.ErrorListener getLoggingErrorListener(final Response.ErrorListener errorListener, final RequestType requestType, final Object tag) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unqualified getClass here belongs to the anonymous listener, so these log lines
                // carry that class rather than the client's.
                debugLogger.log(getClass(), "Request %s has failed, got error %s", requestType, error.getMessage());
                // Failure order: RequestFailedEvent, then tag removal and RequestFinishedEvent,
                // then the caller's listener; errorListener is called without a null check, so
                // callers must supply one.
                RequestFailedEvent requestFailedEvent = getRequestErrorEvent(error, requestType, tag);
                bus.post(requestFailedEvent);
                broadcastFetchEnd(requestType, tag);
                errorListener.onErrorResponse(error);
            }
        };
    }

    private RequestFailedEvent getRequestErrorEvent(VolleyError error, RequestType requestType, Object tag) {
        // -1 stays when there is no network response at all, for example when no connection was
        // made.
        int statusCode = -1;
        String errorMessage = null;
        if (error.networkResponse != null) {
            if (error.networkResponse.data != null) {
                // This log decodes the body with the platform default charset, while the parse
                // below uses UTF-8.
                debugLogger.log(getClass(), "Error data: %s", new String(error.networkResponse.data));

                ServerErrorDto errorDto = null;

                try {
                    String errorString = new String(error.networkResponse.data, "UTF-8");
                    // A body that isn't valid JSON for ServerErrorDto leaves errorDto null; the
                    // syntax error is swallowed, so the message simply stays null.
                    errorDto = gson.fromJson(errorString, ServerErrorDto.class);
                } catch (JsonSyntaxException exception) {
                    //do nothing
                } catch (UnsupportedEncodingException exception) {
                    //do nothing
                }

                if (errorDto != null) {
                    errorMessage = errorDto.getMessage();
                }
            }

            // Example: a 500 whose body fails to parse gives statusCode 500 and a null message; a
            // 400 with a parsable ServerErrorDto gives 400 and its message.
            statusCode = error.networkResponse.statusCode;
        }

        return new RequestFailedEvent(requestType, tag, statusCode, errorMessage);
    }

    protected <RESPONSE> Response.Listener<RESPONSE> getLoggingSuccessListener(final Response.Listener<RESPONSE> listener, final RequestType requestType, final Object tag) {
        return new Response.Listener<RESPONSE>() {
            @Override
            public void onResponse(RESPONSE response) {
                debugLogger.log(getClass(), "Request %s has finished, got response %s", requestType, response);

                // The tag is removed and RequestFinishedEvent posted before the caller's listener
                // runs, so during that callback the registry no longer lists this request.
                broadcastFetchEnd(requestType, tag);

                // A null success listener is allowed; tracking and events still happen.
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        };
    }

    protected void broadcastFetchStart(RequestType requestType, final Object tag) {
        debugLogger.log(getClass(), "Executing request %s", requestType);
        // Pairs with broadcastFetchEnd, which removes the tag; cancellation in BaseNetworkClient
        // looks up the type stored here to post its event.
        activeRequestMap.addTag(requestType, tag);
        bus.post(new FetchStartedEvent(requestType, tag));
    }

    protected void broadcastFetchEnd(RequestType requestType, final Object tag) {
        // Called from both wrapped listeners, success and failure alike.
        activeRequestMap.removeTag(tag);
        bus.post(new RequestFinishedEvent(requestType, tag));
    }

    protected <RESPONSE> Object sendMultipartRequestWithJsonResponse(RequestData requestData,
                                                                     File requestBody,
                                                                     Response.Listener<RESPONSE> listener,
                                                                     Response.ErrorListener errorListener,
                                                                     int method,
                                                                     Class<RESPONSE> jsonResponseClass,
                                                                     RequestType requestType) {
        if (isRequestValid(requestData, errorListener, method)) {
            return null;
        }

        String url = getUrl(requestData);
        String requestTag = RequestUtil.getRequestTag(url, method);

        SFMultipartRequestWithJsonResponse<RESPONSE> request = new SFMultipartRequestWithJsonResponse<RESPONSE>(requestBody,
                method,
                requestData.getAccessToken(),
                debugLogger,
                url,
                getLoggingSuccessListener(listener, requestType, requestTag),
                getLoggingErrorListener(errorListener, requestType, requestTag),
                sfHeaderDelegate,
                jsonResponseClass,
                requestTag,
                requestData.getRequestHeaders(),
                gson);
        requestQueue.add(request);
        broadcastFetchStart(requestType, requestTag);

        return request.getTag();
    }

    /**
     * Variant for a stream body; the caller supplies its length and file name, since an
     * InputStream carries neither.
     */
    protected <RESPONSE> Object sendMultipartRequestWithJsonResponse(RequestData requestData,
                                                                     InputStream requestBody,
                                                                     long contentLength,
                                                                     String fileName,
                                                                     Response.Listener<RESPONSE> listener,
                                                                     Response.ErrorListener errorListener,
                                                                     int method,
                                                                     Class<RESPONSE> jsonResponseClass,
                                                                     RequestType requestType) {
        if (isRequestValid(requestData, errorListener, method)) {
            return null;
        }

        String url = getUrl(requestData);
        String requestTag = RequestUtil.getRequestTag(url, method);

        // Argument order differs from the File overload: contentLength, fileName and debugLogger
        // come before method and access token.
        SFMultipartRequestWithJsonResponse<RESPONSE> request = new SFMultipartRequestWithJsonResponse<RESPONSE>(requestBody,
                contentLength,
                fileName,
                debugLogger,
                method,
                requestData.getAccessToken(),
                url,
                getLoggingSuccessListener(listener, requestType, requestTag),
                getLoggingErrorListener(errorListener, requestType, requestTag),
                sfHeaderDelegate,
                jsonResponseClass,
                requestTag,
                requestData.getRequestHeaders(),
                gson);
        requestQueue.add(request);
        broadcastFetchStart(requestType, requestTag);

        return request.getTag();
    }
}
