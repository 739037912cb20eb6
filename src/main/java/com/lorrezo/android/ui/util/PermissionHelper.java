/*
 * Contract for runtime permissions: checking whether a rationale should be shown, reading a
 * permission's state and requesting a set of permissions.
 */
package com.lorrezo.android.ui.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A helper for simplifying interaction with runtime permissions
 */
public interface PermissionHelper {
    boolean shouldShowRationale(@NonNull Activity activity, String permission);

    /**
     * Returns the state as an int and needs only a Context, not an Activity.
     */
    int getPermissionState(@NonNull Context context, String permission);

    /**
     * The result code is chosen by the caller.
     */
    void requestPermissions(@NonNull Activity permissionsActivity, String[] permissions, int requestPermissionsResultCode);
}
