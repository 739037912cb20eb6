/*
 * Exchanges an authorization code and redirect URI, sent with the client id and secret, for an
 * access token. It posts them as a URL-encoded form and parses the JSON reply into AccessTokenV3.
 * The flow matches the email and password variant: the constructor fills the form map, getParams
 * hands it to Volley's default body encoding, and parseNetworkResponse decodes the reply without
 * caching it.
 */
package com.lorrezo.android.net.impl.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorrezo.android.net.dto.AccessTokenV3;

import errors.IllegalRequestMethodException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * SFAuthRequestV2 is a request for obtaining the authentication token from the server
 * with an authorization code and redirect uri.
 */
public class SFAuthRequestV2 extends Request<AccessTokenV3> {

    private Response.Listener<AccessTokenV3> successListener;
    /**
     * Holds the four form fields sent as the POST body, filled only in the constructor.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    private Gson gson;

    public SFAuthRequestV2(String url, String code, String redirectUri, String clientId, String clientSecret, Response.Listener<AccessTokenV3> successListener, Response.ErrorListener errorListener, Object tag, Gson gson){
        super(Method.POST,url, errorListener);
        this.successListener = successListener;
        this.gson = gson;
        params.put("code", code);
        params.put("redirect_uri",redirectUri);
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);

        setTag(tag);
        // Shares the 15000 ms timeout of SFGsonRequest with Volley's default retries and backoff.
        setRetryPolicy(new DefaultRetryPolicy(SFGsonRequest.DEFAULT_TIMEOUT,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        setShouldCache(false);
    }

    @Override
    protected void deliverResponse(AccessTokenV3 response) {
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
    protected Response<AccessTokenV3> parseNetworkResponse(NetworkResponse response) {
        if (response.data == null || response.data.length == 0) {
            // A reply with no bytes is delivered to the listener as a null token, not as an error.
            return Response.success(null, null);
        }

        String charset = HttpHeaderParser.parseCharset(response.headers);
        String json;
        try {
            json = new String(response.data, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalRequestMethodException("Unknown charset from server: " + charset, e);
        }

        AccessTokenV3 accessTokenV3;
        try {
            // The supplied Gson instance decides how JSON fields map onto AccessTokenV3, through
            // its configured adapters and naming policy.
            accessTokenV3 = gson.fromJson(json, AccessTokenV3.class);
        } catch (JsonSyntaxException jse){
            throw new IllegalRequestMethodException("Can't parse access tokens from the server", jse);
        }

        // Passing no cache entry means the token is never stored in Volley's cache.
        return Response.success(accessTokenV3, null);
    }
}
