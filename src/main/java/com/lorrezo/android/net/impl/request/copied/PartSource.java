package com.lorrezo.android.net.impl.request.copied;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where the bytes of an uploaded file come from.
 */
public interface PartSource {

    long getLength();

    String getFileName();

    InputStream createInputStream() throws IOException;
}
