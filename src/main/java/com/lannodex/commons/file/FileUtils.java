/*
 * Reads a whole file as UTF-8 text and maps file names to MIME types by their extension.
 */
package com.lannodex.commons.file;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * The file's text, or null when it cannot be read.
     */
    public static String readFileAsString(String path) {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length when the file is opened; bytes appended
            // after that are not read.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                // read can return fewer bytes than requested, so the loop repeats until the buffer
                // is full or read returns -1; only the bytes read are decoded.
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * MIME type from the file name's extension; "" when it is unknown.
     */
    public static String getMimeType(String fileName) {
        if (fileName == null || fileName.lastIndexOf('.') < 0) {
            return "";
        }
        // Only the text after the last dot is used and lowercased: "Clip.MP4" gives "mp4", and
        // "a.tar.gz" gives "gz".
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "" : type;
    }

    public static boolean isVideoFile(String path) {
        // An unknown or missing extension gives "", so such a path is not treated as video.
        return getMimeType(path).startsWith("video");
    }
}
