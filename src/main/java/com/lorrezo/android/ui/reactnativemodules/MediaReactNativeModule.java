/*
 * Copies an image file given by a JS path into the device's MediaStore image collection. It
 * resolves a promise with the saved entry's URI and the image's pixel size. A missing file, or a
 * FileNotFoundException from the insert, rejects the promise with code Error.
 */
package com.lorrezo.android.ui.reactnativemodules;

import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaReactNativeModule extends ReactContextBaseJavaModule {

    public MediaReactNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "MediaReactNativeModule";
    }

    @ReactMethod
    public void getAssetFromPath(String path, Promise promise) {
        if (path.startsWith("file:///")) {
            path = path.substring(7);
        }
        File file = new File("", path);
        String errorMessage = "Image save error";
        if (!file.exists()) {
            promise.reject("Error", errorMessage);
            return;
        }
        String mediaName = file.getName();
        try {
            String savedPath = MediaStore.Images.Media.insertImage(getReactApplicationContext().getContentResolver(), path, mediaName, "Taken with ExampleApp");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read, which fills outWidth and outHeight without allocating pixel
            // memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            WritableMap asset = Arguments.createMap();
            asset.putString("uri", savedPath);
            asset.putInt("width", options.outWidth);
            asset.putInt("height", options.outHeight);
            asset.putString("mediaType", "image");
            // The MediaStore string returned by insertImage serves as both uri and
            // localIdentifier.
            asset.putString("localIdentifier", savedPath);

            WritableMap result = Arguments.createMap();
            result.putMap("asset", asset);

            promise.resolve(result);
        } catch (FileNotFoundException e) {
            // Here the message is the exception's text rather than the generic one used for a
            // missing file.
            errorMessage = e.toString();
            promise.reject("Error", errorMessage);
        }
    }

}
