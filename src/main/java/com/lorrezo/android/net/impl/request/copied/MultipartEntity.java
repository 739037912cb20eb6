/*
 * Builds one multipart body from parts under a random boundary. getContentType announces the
 * boundary, getContentLength adds the closing line to each part's declared length, and writeTo
 * sends every part in order and then the closing line. cancel may come from another thread: the
 * flag is volatile and is checked before each array write.
 */
package com.lorrezo.android.net.impl.request.copied;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A multipart/form-data body made of parts. Once cancelled, writing it fails with an IOException.
 */
public class MultipartEntity {
    private final Part[] parts;
    /**
     * "----" plus a UUID's 32 hex digits without dashes gives a 36-character boundary. The closing
     * line is then 42 bytes: 2 dashes, 36 characters, 2 dashes and CRLF.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private volatile boolean cancelled;

    public MultipartEntity(Part[] parts) {
        this.parts = parts;
    }

    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    public long getContentLength() {
        long length = closing().length;
        for (Part part : parts) {
            length += part.length(boundary);
        }
        return length;
    }

    /** A streaming entity is sent in chunks, without a length known up front. */
    public boolean isStreaming() {
        return false;
    }

    public void cancel() {
        cancelled = true;
    }

    public void writeTo(OutputStream out) throws IOException {
        OutputStream guarded = new FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                if (cancelled) {
                    throw new IOException("Upload cancelled");
                }
                out.write(b, off, len);
            }
        };
        for (Part part : parts) {
            part.send(guarded, boundary);
        }
        guarded.write(closing());
        // Flushes the wrapped stream without closing it, so closing it stays with the caller.
        guarded.flush();
    }

    private byte[] closing() {
        return ("--" + boundary + "--\r\n").getBytes(Charset.forName("US-ASCII"));
    }
}
