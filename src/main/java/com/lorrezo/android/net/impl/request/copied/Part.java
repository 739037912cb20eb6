package com.lorrezo.android.net.impl.request.copied;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One part of a multipart/form-data body: its headers and its content, framed by the boundary.
 */
public abstract class Part {

    /** The number of bytes send writes for this part. */
    public abstract long length(String boundary);

    public abstract void send(OutputStream out, String boundary) throws IOException;
}
