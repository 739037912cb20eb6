/*
 * Requests an access token by posting email, password, client id and client secret as a
 * URL-encoded form, then parses the JSON reply into an AccessTokenV3Response for the success
 * listener. The constructor fills the form map that getParams returns, and Volley's default body
 * encoding turns that map into the POST body that matches the form content type. Replies are never
 * cached, and a body that can't be decoded or parsed ends the request with
 * IllegalRequestMethodException.
 */
package com.lorrezo.android.net.impl.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorrezo.android.net.impl.response.AccessTokenV3Response;

import errors.IllegalRequestMethodException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * SFAuthRequest is a request for obtaining the authentication token from the server
 * with email and password.
 */
public class SFAuthRequest extends Request<AccessTokenV3Response> {

    private Response.Listener<AccessTokenV3Response> successListener;
    /**
     * Form fields for the POST body, filled once in the constructor and returned as-is by
     * getParams, so changes to the returned map change what is sent.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    private Gson gson;

    public SFAuthRequest(String url, String username, String password,  String clientId, String clientSecret, Response.Listener<AccessTokenV3Response> successListener, Response.ErrorListener errorListener, Object tag, Gson gson){
        super(Method.POST,url, errorListener);
        this.successListener = successListener;
        this.gson = gson;
        params.put("email", username);
        params.put("password",password);
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        params.put("all_companies", "true");

        setTag(tag);
        // Uses the 15000 ms timeout shared with SFGsonRequest, plus Volley's default retry count
        // and backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy(SFGsonRequest.DEFAULT_TIMEOUT,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        setShouldCache(false);
    }

    @Override
    protected void deliverResponse(AccessTokenV3Response response) {
        successListener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<AccessTokenV3Response> parseNetworkResponse(NetworkResponse response) {
        if (response.data == null || response.data.length == 0) {
            // An empty or missing body still counts as success, so the listener receives null
            // rather than an error.
            return Response.success(null, null);
        }

        // Volley falls back to ISO-8859-1 when the Content-Type header names no charset.
        String charset = HttpHeaderParser.parseCharset(response.headers);
        String json;
        try {
            json = new String(response.data, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalRequestMethodException("Unknown charset from server: " + charset, e);
        }

        AccessTokenV3Response accessTokenV3;
        try {
            accessTokenV3 = gson.fromJson(json, AccessTokenV3Response.class);
        } catch (JsonSyntaxException jse){
            throw new IllegalRequestMethodException("Can't parse access tokens from the server", jse);
        }

        // The null cache entry keeps the token out of Volley's cache.
        return Response.success(accessTokenV3, null);
    }
}
