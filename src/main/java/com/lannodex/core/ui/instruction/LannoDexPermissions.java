/*
 * Requests runtime permissions for camera with audio, for audio recording and for media storage. A
 * request is skipped when every permission in its set is already granted, and results come back to
 * the activity under the request codes declared here.
 */
package com.lannodex.core.ui.instruction;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the permissions the chat's attachments need; the answer reaches the activity's
 * onRequestPermissionsResult with these request codes.
 */
public class LannoDexPermissions {
    public static final int REQUEST_CAMERA_AUDIO = 100;
    public static final int REQUEST_STORAGE = 101;
    public static final int REQUEST_AUDIO_RECORD = 102;

    private final Activity activity;

    public LannoDexPermissions(Activity activity) {
        this.activity = activity;
    }

    public void checkCameraPermission() {
        request(REQUEST_CAMERA_AUDIO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public void checkRecordAudioPermission() {
        request(REQUEST_AUDIO_RECORD, Manifest.permission.RECORD_AUDIO);
    }

    public void checkStoragePermission() {
        // From API 33, images and video need the READ_MEDIA permissions, passed here as strings;
        // older versions use READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            request(REQUEST_STORAGE, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        } else {
            request(REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * True only when every listed permission is granted; an empty list gives true.
     */
    public static boolean isGranted(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void request(int requestCode, String... permissions) {
        // If any one permission is missing, the whole set is requested again.
        if (!isGranted(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
