/*
 * Turns images into bitmaps and JPEG files. It decodes app resources, decodes content URIs with
 * power-of-two downsampling, reads an image's rotation from the media store or from EXIF, rotates
 * through the JNI bitmap holder, and writes results as temp JPEGs in the public Pictures
 * directory. getFileFromUri drives the main path: orientation, size and the compress setting
 * decide whether the source bytes are copied unchanged or decoded, rotated and recompressed. Each
 * public method that touches storage first asks the PermissionRequester and returns null while a
 * storage permission is still needed. The failures it catches are logged through the ErrorListener
 * and end in a null result.
 */
package com.lorrezo.android.ui.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.Nullable;

import app.api.SettingsStore;

import com.jni.bitmap_operations.JniBitmapHolder;
import com.lorrezo.android.models.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import errors.ErrorListener;

public class BitmapLoader implements ImageHelper {
    private final ContentResolver contentResolver;
    private final SettingsStore prefs;
    private ErrorListener logger;
    private JniBitmapHolder bitmapHolder;
    private PermissionRequester permissionChecker;
    private Resources resources;

    public BitmapLoader(ContentResolver contentResolver, SettingsStore prefs, ErrorListener errorListener, JniBitmapHolder jniBitmapHolder, Resources resources, PermissionRequester permissionChecker) {
        this.contentResolver = contentResolver;
        this.prefs = prefs;
        this.logger = errorListener;
        this.bitmapHolder = jniBitmapHolder;
        this.resources = resources;
        this.permissionChecker = permissionChecker;
    }

    @Override
    public Bitmap getBitmap(int resourceId) {
        return BitmapFactory.decodeResource(this.resources, resourceId);
    }

    @Override
    public Bitmap getDefaultBitmap() {
        // Returns a fresh 1x1 ARGB_4444 bitmap on each call, as a minimal placeholder.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
    }

    @Override
    @Nullable
    public File getFileFromUri(Uri uri, Activity activeActivity) {
        if (this.permissionChecker.needsStoragePermission(activeActivity)) {
            return null;
        }
        // Orientation is an ExifInterface constant, or 0 when neither the media store nor the file
        // gives one. A value of 0 means no rotation step.
        int orientation = readExifOrientation(uri);
        Bitmap imageBitmap;
        int quality;
        // With compression off, a 2,000,000-byte photo takes this branch. At orientation 0 its
        // bytes are copied untouched; otherwise it is decoded, rotated and saved at quality 100. A
        // 5,000,000-byte file, or any file with compression on, goes to the else branch and is
        // saved at quality 75. A size of 0, meaning it couldn't be measured, also counts as small.
        if (!this.prefs.isCompressImage() && getFileSize(uri) < 3000000) {
            // Small files without rotation are copied as they are
            if (orientation == 0) {
                return copyUriToTempFile(uri, activeActivity);
            }
            // getMaxEdgeLength() is passed as the maximum dimension for the decode.
            Bitmap tmpBitmap = getBitmapFromUri(uri, this.prefs.getMaxEdgeLength(), activeActivity);
            if (tmpBitmap == null) {
                return null;
            }
            imageBitmap = rotateBitmap(tmpBitmap, orientation);
            if (imageBitmap == null) {
                return null;
            }
            quality = 100;
        } else {
            Bitmap tempMap = getBitmapFromUri(uri, this.prefs.getMaxEdgeLength(), activeActivity);
            if (tempMap == null) {
                return null;
            }
            imageBitmap = rotateBitmap(tempMap, orientation);
            if (imageBitmap == null) {
                return null;
            }
            quality = 75;
        }
        // Passing false lets saveBitmap recycle the rotated bitmap after writing, because nothing
        // here uses it again.
        return saveBitmap(imageBitmap, quality, activeActivity, false);
    }

    private Bitmap rotateBitmap(Bitmap tempMap, int orientation) {
        // Orientation 0 returns the input bitmap itself, with no copy.
        if (orientation == 0) {
            return tempMap;
        }
        // The bitmap is passed to the holder with g, then one of d, f or e runs for the three
        // rotate constants, and the value of c is returned. Any other non-zero constant, such as a
        // flip value read from EXIF, skips the middle call.
        this.bitmapHolder.g(tempMap);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                this.bitmapHolder.d();
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                this.bitmapHolder.f();
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                this.bitmapHolder.e();
                break;
        }
        return this.bitmapHolder.c();
    }

    @Nullable
    private File copyUriToTempFile(Uri photoUri, Activity activity) {
        if (this.permissionChecker.needsStoragePermission(activity)) {
            return null;
        }
        InputStream inputStream = null;
        FileOutputStream out = null;
        try {
            File file = getFileFromActivity(activity);
            if (file == null) {
                return null;
            }
            inputStream = this.contentResolver.openInputStream(photoUri);
            if (inputStream == null) {
                return null;
            }
            out = new FileOutputStream(file);
            // Streams the source in 1 KB chunks until read returns -1, so a large file is never
            // held in memory whole.
            byte[] buf = new byte[1024];
            int read;
            while ((read = inputStream.read(buf)) != -1) {
                out.write(buf, 0, read);
            }
            return file;
        } catch (IOException ex) {
            this.logger.i("Couldn't create temporary file: " + ex.getMessage());
            return null;
        } finally {
            // Both streams are closed here on every path, including the early returns inside the
            // try. Either of them may still be null.
            AppUtils.closeQuietly(inputStream);
            AppUtils.closeQuietly(out);
        }
    }

    private int readExifOrientation(Uri selectedImage) {
        Cursor cursor = null;
        int rotate = 0;
        try {
            // Asks the media store for its orientation column, which holds degrees. 270, 180 and
            // 90 map to the matching ExifInterface rotate constants, and any other value maps to
            // 0.
            cursor = this.contentResolver.query(selectedImage, new String[]{"orientation"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getColumnCount() > 0) {
                    int orientation = cursor.getInt(0);
                    rotate = orientation == 270 ? ExifInterface.ORIENTATION_ROTATE_270 : orientation == 180 ? ExifInterface.ORIENTATION_ROTATE_180 : orientation == 90 ? ExifInterface.ORIENTATION_ROTATE_90 : 0;
                }
            }
        } finally {
            AppUtils.closeQuietly(cursor);
        }
        // A non-zero media store answer wins. Only 0 falls back to reading EXIF from the URI's
        // path, and if that file can't be opened the result stays 0.
        if (rotate != 0) {
            return rotate;
        }
        // Fall back to the EXIF data of the file itself
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(selectedImage.getPath());
        } catch (IOException e) {
            return rotate;
        }
        // Unlike the media store branch, this returns the raw EXIF tag, which may be a constant
        // rotateBitmap has no case for.
        return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
    }

    private long getFileSize(Uri selectedImage) {
        Cursor cursor = null;
        long size = 0;
        try {
            // The media store _size column is tried first. A missing row or a value of 0 falls
            // through to the file length at the URI's path, and 0 comes back when neither works.
            cursor = this.contentResolver.query(selectedImage, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                size = cursor.getLong(cursor.getColumnIndex("_size"));
            }
        } finally {
            AppUtils.closeQuietly(cursor);
        }
        if (size > 0) {
            return size;
        }
        File localImgPath;
        try {
            localImgPath = new File(selectedImage.getPath());
        } catch (Exception e) {
            return size;
        }
        if (localImgPath.exists()) {
            size = localImgPath.length();
        }
        return size;
    }

    @Override
    @Nullable
    public Bitmap getBitmapFromUri(Uri uri, int maxDimension, Activity activity) {
        BitmapFactory.Options scaleOptions;
        if (this.permissionChecker.needsStoragePermission(activity)) {
            return null;
        }
        int i = 1;
        InputStream inputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the width and height, without allocating pixels.
            options.inJustDecodeBounds = true;
            try {
                inputStream = this.contentResolver.openInputStream(uri);
            } catch (Exception e) {
                this.logger.i("Couldn't open local image");
                return null;
            }
            BitmapFactory.decodeStream(inputStream, null, options);
            // The bounds pass consumed the stream, so it is closed and reopened for the real
            // decode. Setting it to null keeps finally from closing it twice.
            AppUtils.closeQuietly(inputStream);
            inputStream = null;
            // The sample size changes only when the longer side exceeds maxDimension; otherwise
            // the full-size image is decoded.
            int largestDimension = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
            if (largestDimension > maxDimension) {
                i = calculateSampleSize(maxDimension, options.outWidth, options.outHeight);
            }
            scaleOptions = new BitmapFactory.Options();
            scaleOptions.inSampleSize = i;
            inputStream = this.contentResolver.openInputStream(uri);
            return BitmapFactory.decodeStream(inputStream, null, scaleOptions);
        } catch (FileNotFoundException e2) {
            this.logger.i("Couldn't find image " + uri);
            return null;
        } finally {
            AppUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Halves both sides until each fits, doubling the sample size each time, so the result is a
     * power of two. For example, 4000x3000 against 1024 gives 2000x1500 at 2, then 1000x750 at 4.
     * Sizes already within the limit return 1.
     */
    int calculateSampleSize(int maxDimension, int resolutionX, int resolutionY) {
        int scaleX = resolutionX;
        int scaleY = resolutionY;
        int sampleSize = 1;
        while (true) {
            if (scaleX <= maxDimension && scaleY <= maxDimension) {
                return sampleSize;
            }
            scaleX /= 2;
            scaleY /= 2;
            sampleSize *= 2;
        }
    }

    @Nullable
    public File saveBitmap(Bitmap imageBitmap, int quality, Activity activity, boolean leaveBitmap) {
        if (this.permissionChecker.needsStoragePermission(activity)) {
            return null;
        }
        File saveFile = getFileFromActivity(activity);
        if (saveFile == null) {
            return null;
        }
        FileOutputStream out;
        // If the file can't be opened, the bitmap is recycled even when leaveBitmap is true, so a
        // caller must not reuse it after a null result.
        try {
            out = new FileOutputStream(saveFile);
        } catch (FileNotFoundException e) {
            imageBitmap.recycle();
            this.logger.i("Couldn't create temp file " + saveFile.getAbsolutePath() + ": " + e.getMessage());
            return null;
        }
        boolean compressed;
        try {
            compressed = imageBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // The stream is closed whatever compress does. A leaveBitmap of true keeps the bitmap
            // alive for the caller, while false recycles it here.
            AppUtils.closeQuietly(out);
            if (!leaveBitmap) {
                imageBitmap.recycle();
            }
        }
        // A failed compress is logged, the file is deleted and null is returned.
        if (!compressed) {
            this.logger.i("Couldn't compress bitmap to file " + saveFile.getAbsolutePath());
            saveFile.delete();
            return null;
        }
        return saveFile;
    }

    @Override
    public File getFileFromActivity(Activity activity) {
        if (this.permissionChecker.needsStoragePermission(activity)) {
            return null;
        }
        // Files go to the shared public Pictures directory. mkdirs creates it if needed and its
        // result is not checked, so a failure shows up as the createTempFile IOException below.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        storageDir.mkdirs();
        try {
            File image = File.createTempFile(AppUtils.getTempFilePrefix("jpg"), ".jpg", storageDir);
            return image;
        } catch (IOException e) {
            this.logger.i("Can't create image file: " + e.getMessage());
            return null;
        }
    }

    @Override
    public Resources getResources() {
        return this.resources;
    }
}
