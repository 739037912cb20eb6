/*
 * Sends a BODY object serialized by the shared Gson as UTF-8 JSON. It reuses the parent request
 * for headers, reply parsing, etag handling and error mapping.
 */
package com.lorrezo.android.net.impl.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.lorrezo.android.net.impl.SFHeaderDelegate;

import errors.IllegalRequestMethodException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request that sends the given BODY serialized as JSON.
 */
public class SFGsonRequestWithJsonBody<RESPONSE, BODY> extends SFGsonRequest<RESPONSE> {

    private BODY body;

    /**
     * Constructor with a tag for the request (for cancelling reasons)
     */
    public SFGsonRequestWithJsonBody(BODY body, int method, String accessToken, String url, Response.Listener<RESPONSE> successListener, Response.ErrorListener errorListener, SFHeaderDelegate accessDelegate, Class<RESPONSE> clazz, Object tag, Map<String,String> headers, Gson gson) {
        super(method, accessToken, url, successListener, errorListener, accessDelegate, clazz, tag, headers, gson);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        try {
            // The body is serialized again each time Volley asks for it; a null body becomes the
            // four bytes of "null".
            return gson.toJson(body).getBytes("UTF-8");
        } catch (JsonIOException | UnsupportedEncodingException e) {
            throw new IllegalRequestMethodException("Can't parse request body of request url= "+url+", body: " + body, e);
        }
    }

    @Override
    public String getBodyContentType() {
        // No charset parameter is sent, although getBody always encodes the bytes as UTF-8.
        return "application/json";
    }
}
