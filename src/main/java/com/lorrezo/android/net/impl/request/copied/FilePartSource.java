/*
 * Serves a disk file's size, name and content. Each createInputStream opens a new stream, so a
 * part can be sent again. File.length gives 0 for a missing file, and opening one throws
 * FileNotFoundException.
 */
package com.lorrezo.android.net.impl.request.copied;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file on disk as an upload's source.
 */
public class FilePartSource implements PartSource {
    private final File file;

    public FilePartSource(File file) {
        this.file = file;
    }

    @Override
    public long getLength() {
        return file.length();
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public InputStream createInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
