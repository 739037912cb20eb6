/*
 * Implements PermissionHelper by passing each call straight to AndroidX's ContextCompat and
 * ActivityCompat, so PermissionRequester depends only on the interface.
 */
package com.lorrezo.android.ui.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker implements PermissionHelper {

    @Override
    public int getPermissionState(@NonNull Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }

    @Override
    public boolean shouldShowRationale(@NonNull Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    @Override
    public void requestPermissions(@NonNull Activity activity, String[] permissions, int requestCode) {
        // The outcome reaches the activity's onRequestPermissionsResult, tagged with requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
