/*
 * Runs off the main thread to copy the content at a uri into a new MediaStore entry and reports to
 * a React Native promise. doInBackground works out photo versus video, MIME type, folder and
 * album. It then inserts an empty entry into the images or videos collection, streams the bytes
 * into it and resolves with the entry's uri. On failure it rejects with E_UNABLE_TO_SAVE and
 * deletes any entry already inserted.
 */
package com.lorrezo.android.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a local photo or video into the device's media store, in the album that JavaScript
 * names (params "type": "photo", "video" or "auto"; "album"), and resolves with the new item's
 * content uri.
 */
public class SaveToCameraRollTask extends AsyncTask<Void, Void, Void> {
    private final ReactApplicationContext context;
    private final Uri uri;
    private final ReadableMap params;
    private final Promise promise;

    public SaveToCameraRollTask(ReactApplicationContext context, Uri uri, ReadableMap params, Promise promise) {
        this.context = context;
        this.uri = uri;
        this.params = params;
        this.promise = promise;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ContentResolver resolver = context.getContentResolver();
        // Missing params and a missing "type" key both mean "auto".
        String type = params != null && params.hasKey("type") ? params.getString("type") : "auto";
        String mime = resolver.getType(uri);
        // An explicit "video" always saves a video. "auto" picks video only when the resolver
        // reports a video/ MIME type. "photo", any other value, and "auto" with an unknown type
        // save an image.
        boolean video = "video".equals(type) || ("auto".equals(type) && mime != null && mime.startsWith("video/"));
        String album = params != null && params.hasKey("album") ? params.getString("album") : null;
        String name = uri.getLastPathSegment();

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // When the resolver knows no type, the default follows the chosen kind: video/mp4 or
        // image/jpeg.
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime != null ? mime : (video ? "video/mp4" : "image/jpeg"));
        String folder = video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        // An empty or missing album puts the item directly in Movies or Pictures. Album "Trips" on
        // a photo gives Pictures/Trips.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, album == null || album.isEmpty() ? folder : folder + "/" + album);
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Uri saved = null;
        try {
            // insert creates the entry before any bytes exist, which is why a later failure has to
            // remove it.
            saved = resolver.insert(collection, values);
            if (saved == null) {
                promise.reject("E_UNABLE_TO_SAVE", "Could not add the media item");
                return null;
            }
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = resolver.openOutputStream(saved)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            promise.resolve(saved.toString());
        } catch (IOException | RuntimeException e) {
            // saved is still null only if insert itself threw. Otherwise the partly written entry
            // is deleted, so no empty item is left behind.
            if (saved != null) {
                resolver.delete(saved, null, null);
            }
            promise.reject("E_UNABLE_TO_SAVE", "Could not save the media item", e);
        }
        // The outcome travels through the promise, so the task's own result is always null.
        return null;
    }
}
