/*
 * Lets the host check storage permission, or request it and answer through a KBMStoragePermission
 * callback.
 */
package com.lannodex.core.ui.uilistener;

public interface LannoDexStoragePermissionListener {
    void onStoragePermissionRequested(KBMStoragePermission callback);
    boolean hasStoragePermission();
}
