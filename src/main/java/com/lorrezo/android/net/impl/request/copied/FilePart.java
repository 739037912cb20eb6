/*
 * Writes one file field of a multipart body. header builds the boundary line and part headers as
 * ASCII bytes. length adds the source's declared size and the closing CRLF to that header. send
 * writes the same header, copies the source in 4 KB chunks and ends with CRLF. length and send
 * must agree byte for byte, because the entity sums part lengths into its content length.
 */
package com.lorrezo.android.net.impl.request.copied;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import logging.DebugLogger;

/**
 * A file field of a multipart form: the source's bytes under the field name, with its file name
 * and content type (application/octet-stream when none is known).
 */
public class FilePart extends Part {
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private final String name;
    private final PartSource source;
    private final String contentType;
    private final String charset;
    private final DebugLogger logger;

    public FilePart(String name, PartSource source, String contentType, String charset, DebugLogger logger) {
        this.name = name;
        this.source = source;
        this.contentType = contentType == null ? "application/octet-stream" : contentType;
        this.charset = charset;
        this.logger = logger;
    }

    private byte[] header(String boundary) {
        // Rebuilt on each call from the same fields, so length and send produce identical headers;
        // a null charset leaves out the charset parameter. Non-ASCII characters in the field or
        // file name become '?', one byte each.
        return ("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + source.getFileName() + "\"\r\n"
                + "Content-Type: " + contentType + (charset == null ? "" : "; charset=" + charset) + "\r\n"
                + "Content-Transfer-Encoding: binary\r\n\r\n").getBytes(ASCII);
    }

    @Override
    public long length(String boundary) {
        // Uses the source's size, not the bytes sent. A 1000-byte file under a 150-byte header
        // counts 1152, which matches send only if the stream yields exactly 1000 bytes.
        return header(boundary).length + source.getLength() + 2;
    }

    @Override
    public void send(OutputStream out, String boundary) throws IOException {
        out.write(header(boundary));
        long sent = 0;
        // The stream is closed when copying ends or fails. The running count feeds only the log
        // line.
        try (InputStream in = source.createInputStream()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                sent += read;
            }
        }
        out.write("\r\n".getBytes(ASCII));
        logger.log(getClass(), "Sent %d bytes of %s", sent, source.getFileName());
    }
}
