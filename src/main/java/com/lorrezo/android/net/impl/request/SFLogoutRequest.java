/*
 * A Volley POST whose body is built from the token list instead of form parameters. getBody turns
 * the list into a JSON array, and getBodyContentType declares matching UTF-8 JSON. The constructor
 * sets the tag, a retry policy of SFGsonRequest's timeout with Volley's default retry count and
 * backoff, and turns caching off.
 */
package com.lorrezo.android.net.impl.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Signs the given access tokens out: POSTs them as a JSON array of strings and delivers the
 * answer's body as text.
 */
public class SFLogoutRequest extends StringRequest {

    private final List<String> accessTokens;

    public SFLogoutRequest(String url, List<String> accessTokens, Response.Listener<String> successListener, Response.ErrorListener errorListener, Object tag) {
        super(Method.POST, url, successListener, errorListener);
        this.accessTokens = accessTokens;
        // Lets the caller cancel this request through the queue by the same tag object.
        setTag(tag);
        setRetryPolicy(new DefaultRetryPolicy(SFGsonRequest.DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        // Tokens a and b give the body ["a","b"] as UTF-8 bytes; an empty list sends [].
        return new JSONArray(accessTokens).toString().getBytes(Charset.forName("UTF-8"));
    }
}
