/*
 * Helpers for screen size and for registering saved files with the media scanner, so that gallery
 * apps list them.
 */
package com.lannodex.commons.commons.image;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.DisplayMetrics;

import com.lannodex.commons.file.FileUtils;

import java.io.File;

public class ImageUtils {

    /**
     * The longer side of the screen in pixels; images are loaded no larger than this.
     */
    public static int getLargestScreenDimension(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static void addImageToGallery(File file, Context context) {
        // The MIME type comes from the file-name extension, and an unknown extension passes "". No
        // completion callback is given.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{FileUtils.getMimeType(file.getName())}, null);
    }

    public static void addVideoToGallery(File file, Context context) {
        // Runs the same scan as for images; the MIME type is derived from the name, so video types
        // pass through too.
        addImageToGallery(file, context);
    }
}
