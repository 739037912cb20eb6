/*
 * A base request that sends headers and parses any JSON reply into a caller-given class with a
 * supplied Gson instance. The constructor merges headers from the delegate, used only when both
 * the delegate and an access token are given, with the extra headers, and getHeaders returns that
 * map. Parsed objects implementing EtagSettable get the response's etag. Only GET requests whose
 * caching was turned on after construction get a short-lived cache entry. Errors pass through
 * RequestUtil, so an "authentication challenge" message reaches the listener as a 401 response.
 */
package com.lorrezo.android.net.impl.request;

import app.network.EtagSettable;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorrezo.android.net.impl.SFHeaderDelegate;

import errors.IllegalRequestMethodException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * SFGsonRequest is the basic request. It parses the JSON response with Gson and adds
 * the headers provided by SFHeaderDelegate and the given extra headers.
 */
public class SFGsonRequest<RESPONSE> extends Request<RESPONSE> {

    /**
     * Hard lifetime, in milliseconds, of a cached GET response, counted from when it was parsed.
     */
    public final static int CACHE_TTL_MILLIS = 3000;
    public static final int DEFAULT_TIMEOUT = 15000;
    private HashMap<String, String> headers = new HashMap<>();
    private Response.Listener<RESPONSE> successListener;
    private Class<RESPONSE> clazz;
    protected final Gson gson;
    protected String url;

    public SFGsonRequest(int method, String accessToken, String url, Response.Listener<RESPONSE> successListener, Response.ErrorListener errorListener, SFHeaderDelegate headerDelegate, Class<RESPONSE> clazz, Object tag, Map<String, String> headers, Gson gson) {
        super(method, url, errorListener);
        this.url = url;
        this.successListener = successListener;
        this.clazz = clazz;
        this.gson = gson;

        // Delegate headers are added first, so an extra header with the same name replaces the
        // delegate's value.
        if (headerDelegate != null && accessToken != null)
            headerDelegate.addSfHeaders(this.headers, accessToken);

        if (headers != null)
            this.headers.putAll(headers);

        setTag(tag);
        setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //caching is off by default; a cache entry is only built for GET requests with caching enabled
        setShouldCache(false);
    }

    /**
     * Builds an entry that never soft-expires and hard-expires 3000 ms after this call. For
     * example, parsed at 1,000,000 ms, its ttl is 1,003,000 ms, and after that Volley treats it as
     * expired.
     */
    private static Cache.Entry getCacheForResponse(NetworkResponse response) {
        Map<String, String> headers = response.headers;

        Cache.Entry cacheEntry = new Cache.Entry();
        cacheEntry.data = response.data;

        cacheEntry.softTtl = Long.MAX_VALUE;

        //the entry expires shortly after the response was received
        cacheEntry.ttl = System.currentTimeMillis() + CACHE_TTL_MILLIS;

        cacheEntry.responseHeaders = headers;
        return cacheEntry;

    }

    @Override
    public void deliverError(VolleyError error) {
        // For example, an error whose message contains "authentication challenge" becomes a
        // VolleyError whose networkResponse has status 401 and no data, so listeners can branch on
        // the status code.
        error = RequestUtil.transformVolleyErrorIfNeeded(error);
        super.deliverError(error);
    }

    @Override
    protected void deliverResponse(RESPONSE response) {
        successListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Response<RESPONSE> parseNetworkResponse(NetworkResponse response) {
        if (response.data == null || response.data.length == 0) {
            return Response.success(null, null);
        }

        String charset = HttpHeaderParser.parseCharset(response.headers);
        String json;
        try {
            json = new String(response.data, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalRequestMethodException("Unknown charset from server: " + charset, e);
        }

        RESPONSE t;
        try {
            t = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException jse) {
            // The message carries the URL and the raw JSON to show which call failed.
            throw new IllegalRequestMethodException("Can't parse json returned from server, url: " + url + ", json: " + json, jse);
        }

        if (t instanceof EtagSettable) {
            // Three spellings are tried in turn, and the first non-null value wins; if none is
            // present, setEtag receives null.
            String etag = response.headers.get("etag");

            if (etag == null) {
                etag = response.headers.get("Etag");
            }

            if (etag == null) {
                etag = response.headers.get("ETag");
            }

            ((EtagSettable) t).setEtag(etag);
        }

        // A cache entry is built only for GET with shouldCache true, which needs
        // setShouldCache(true) after construction, since the constructor turns caching off.
        return Response.success(t, ((getMethod() == Request.Method.GET && shouldCache()) ? getCacheForResponse(response) : null));
    }
}
