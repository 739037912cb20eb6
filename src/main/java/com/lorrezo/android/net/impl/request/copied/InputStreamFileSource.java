package com.lorrezo.android.net.impl.request.copied;

import java.io.InputStream;

/**
 * An open stream of known length as an upload's source; it can be sent once.
 */
public class InputStreamFileSource implements PartSource {
    private final InputStream stream;
    private final long length;
    private final String fileName;

    public InputStreamFileSource(InputStream stream, long length, String fileName) {
        this.stream = stream;
        this.length = length;
        this.fileName = fileName;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public InputStream createInputStream() {
        return stream;
    }
}
