/*
 * Picks the storage or camera-plus-storage permissions for the running API level, checks them, and
 * when any is missing shows a rationale dialog first or requests them straight away. The needs
 * methods return true exactly when permissions were missing, so the caller must wait for the
 * activity's permission result, which comes under request code 1 for storage and 2 for camera and
 * storage.
 */
package com.lorrezo.android.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.api.Converter;
import com.lorrezo.android.R;

import javax.inject.Inject;

public class PermissionRequester {


    private PermissionHelper permissions;
    private DialogFactory2 dialogs;

    @Inject
    public PermissionRequester(DialogFactory2 dialogs, PermissionHelper permissions) {
        this.dialogs = dialogs;
        this.permissions = permissions;
    }

    public boolean needsStoragePermission(Activity activity) {
        String[] list;
        // Above S_V2 (API 33 and later) the granular media permissions replace the external
        // storage ones.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            list = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            list = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // Negated: true means permissions were missing and a request or rationale has been
        // started.
        return !requestIfMissing(R.string.common_permissions_storage_rationale, 1, activity, list);
    }

    public boolean needsCameraStoragePermission(Activity activity) {
        String[] list;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            list = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            list = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return !requestIfMissing(R.string.common_permissions_camera_storage_rationale, 2, activity, list);
    }

    /**
     * Returns true only when nothing needs asking, that is an empty list or every permission
     * granted; otherwise it starts the request flow and returns false at once, whatever the user
     * later decides.
     */
    boolean requestIfMissing(@StringRes int rationaleId, final int requestCode, @NonNull final Activity activity, @NonNull final String[] permissionList) {
        if (permissionList.length == 0) {
            return true;
        }

        boolean allPermsGranted = true;
        for (String perm : permissionList) {
            // Stops at the first permission not granted; one is enough to start the flow.
            if (permissions.getPermissionState(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                allPermsGranted = false;
                break;
            }
        }
        if (allPermsGranted) {
            return true;
        }

        boolean showRationale = false;
        for (String perm : permissionList) {
            // A rationale is shown if any single permission in the list asks for one.
            if (permissions.shouldShowRationale(activity, perm)) {
                showRationale = true;
                break;
            }
        }

        if (showRationale) {
            // The request is made from the message dialog's dismiss callback, so it follows the
            // user closing the rationale in any way.
            dialogs.showMessageDialog(rationaleId, activity, new Converter<Void, Void>() {
                @Override
                public Void convert(Void b) {
                    permissions.requestPermissions(activity, permissionList, requestCode);
                    return null;
                }
            });
        } else {
            permissions.requestPermissions(activity, permissionList, requestCode);
        }
        return false;
    }

}
