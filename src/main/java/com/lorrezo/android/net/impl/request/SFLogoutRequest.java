package com.lorrezo.android.net.impl.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Signs the given access tokens out: POSTs them as a JSON array of strings and delivers the
 * answer's body as text.
 */
public class SFLogoutRequest extends Request<String> {

    private final Response.Listener<String> successListener;
    private final List<String> accessTokens;

    public SFLogoutRequest(String url, List<String> accessTokens, Response.Listener<String> successListener, Response.ErrorListener errorListener, Object tag) {
        super(Method.POST, url, errorListener);
        this.successListener = successListener;
        this.accessTokens = accessTokens;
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
        return new JSONArray(accessTokens).toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }
}
