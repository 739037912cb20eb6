/*
 * Callback that receives whether storage permission ended up granted.
 */
package com.lannodex.core.ui.uilistener;

public interface KBMStoragePermission {
    void onPermissionResult(boolean isGranted);
}
