/*
 * Media-related helpers: a FileProvider share URI for a file, a "streamItemUpdated" event sent to
 * the React Native layer, MIME type detection for a URI, a check for the installed Instagram app,
 * and the stream fetches that follow sending a message.
 */
package com.lorrezo.android.ui.util;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lorrezo.android.ui.ReactNativeManagerHolder;
import com.lorrezo.android.ui.di.ComposeHelper;

import app.api.StreamRepository;
import app.network.RefreshMode;
import errors.ErrorListener;
import app.dao.StreamDao;

import java.io.File;

public class MediaHelper {
    private Context context;

    public MediaHelper(Context context) {
        this.context = context;
    }

    public static Uri getShareUri(Context context, File file) {
        // The authority is the package name plus ".provider", so it must match a FileProvider
        // declared under that authority in the manifest, or getUriForFile throws.
        String authority = context.getApplicationContext().getPackageName() + ".provider";
        return FileProvider.getUriForFile(context, authority, file);
    }

    public static void notifyStreamItemUpdated(Application application) {
        ReactContext reactContext =
                ReactNativeManagerHolder.obtainReactInstanceManager(application).getCurrentReactContext();

        // Before React Native has created its context no event is sent, and the update is dropped.
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("streamItemUpdated", null);
        }
    }

    public String getMimeType(Uri url) {
        String mimeType = null;
        // Content URIs ask the ContentResolver; any other URI is judged by its file extension.
        if (ContentResolver.SCHEME_CONTENT.equals(url.getScheme())) {

            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(url);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url
                    .toString());
            // A URL with no extension yields an empty string, and the lookup then returns null.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        // Any unresolved type falls back to "video/mp4".
        return (mimeType != null) ? mimeType : "video/mp4";
    }

    public boolean isInstagramInstalled() {
        try {
            // Only success or NameNotFoundException matters here; the package info itself is
            // discarded.
            context.getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * When the thread's record reports isScw(), the items are fetched FROM_SCRATCH before the item
     * under the message's key. Other threads only get fetchItemsByKey.
     */
    public static void sendMessage(long threadId, String message, StreamDao streamDao, StreamRepository repository,
                                   ErrorListener errorListener, ComposeHelper composeHelper) {
        // The thread record is looked up and used directly, so threadId must name a stored thread.
        if (streamDao.findById(threadId).isScw()) {
            repository.fetchItems(RefreshMode.FROM_SCRATCH, errorListener, composeHelper);
        }
        repository.fetchItemsByKey(message, errorListener, composeHelper);
    }
}
