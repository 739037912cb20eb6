/*
 * Uploads one file under the multipart field "file" and parses the JSON reply through the
 * inherited Gson handling. The file comes either from a File or from an InputStream with a known
 * length and name. Either constructor wraps it in a single FilePart inside a MultipartEntity.
 * getBody writes that entity into memory, and getBodyContentType takes its content type from it.
 * Cancelling also cancels the entity when it reports streaming, which the stream constructor
 * forces.
 */
package com.lorrezo.android.net.impl.request;

import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.lorrezo.android.net.impl.SFHeaderDelegate;
import com.lorrezo.android.net.impl.request.copied.FilePart;
import com.lorrezo.android.net.impl.request.copied.FilePartSource;
import com.lorrezo.android.net.impl.request.copied.InputStreamFileSource;
import com.lorrezo.android.net.impl.request.copied.MultipartEntity;
import com.lorrezo.android.net.impl.request.copied.Part;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;

import logging.DebugLogger;

/**
 * A multipart request that uploads a single file part and parses the JSON response.
 */
public class SFMultipartRequestWithJsonResponse<RESPONSE> extends SFGsonRequest<RESPONSE> {

    /**
     * Form field name under which the uploaded file is sent, in both constructors.
     */
    private static final String FILE_PART_NAME = "file";

    private MultipartEntity entity;

    /**
     * Constructor with a tag for the request (for cancelling reasons)
     */
    public SFMultipartRequestWithJsonResponse(File file,
                                              int method, String accessToken, DebugLogger logger, String url,
                                              Response.Listener<RESPONSE> successListener,
                                              Response.ErrorListener errorListener, SFHeaderDelegate accessDelegate, Class<RESPONSE> clazz, Object tag, Map<String,String> headers, Gson gson) {
        super(method, accessToken, url, successListener, errorListener, accessDelegate, clazz, tag, headers, gson);
        // The MIME type is guessed from the file name's extension and may be null when the
        // extension is not recognized.
        Part[] parts = { new FilePart(FILE_PART_NAME, new FilePartSource(file), URLConnection.guessContentTypeFromName(file.getName()), null, logger) };
        entity = new MultipartEntity(parts);
    }

    /**
     * Constructor for a streamed upload with a tag for the request (for cancelling reasons)
     */
    public SFMultipartRequestWithJsonResponse(InputStream fis, long length, String fileName, DebugLogger logger,
                                              int method, String accessToken, String url,
                                              Response.Listener<RESPONSE> successListener,
                                              Response.ErrorListener errorListener, SFHeaderDelegate accessDelegate, Class<RESPONSE> clazz, Object tag, Map<String,String> headers, Gson gson) {
        super(method, accessToken, url, successListener, errorListener, accessDelegate, clazz, tag, headers, gson);
        Part[] parts = { new FilePart(FILE_PART_NAME, new InputStreamFileSource(fis, length, fileName), URLConnection.guessContentTypeFromName(fileName), null, logger) };
        // This anonymous subclass always reports streaming, so cancel also reaches the entity for
        // stream uploads.
        entity = new MultipartEntity(parts) {
            @Override
            public boolean isStreaming() {
                return true;
            }
        };
    }


    @Override
    public void cancel() {
        super.cancel();

        // The entity is cancelled only when it reports streaming; the request itself is cancelled
        // either way.
        if(this.entity.isStreaming()){
            this.entity.cancel();
        }
    }

    @Override
    public byte[] getBody() {
        // The whole multipart body is buffered in memory before Volley sends it.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            // After an IOException, whatever bytes already reached the buffer are still returned
            // as the body.
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        try {
            return bos.toByteArray();
        } finally {
            try {
                // toByteArray has already returned a copy, and closing a ByteArrayOutputStream has
                // no effect.
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getBodyContentType() {
        // The body's content type comes from the entity's Content-Type header value.
        return entity.getContentType().getValue();
    }

    /**
     * Exposes the entity that backs the request body.
     */
    public MultipartEntity getEntity() {
        return entity;
    }
}
