/*
 * Stand-in for Airship's pager model (urbanairship android-layout, not served), under the name the code calls:
 * V(position) gives each page position its own view id, the same one on every call.
 */
package com.urbanairship.android.layout.model;

import android.util.SparseIntArray;
import android.view.View;

public class s_2 {
    private final SparseIntArray pageViewIds = new SparseIntArray();

    public int V(int position) {
        int id = pageViewIds.get(position, View.NO_ID);
        if (id == View.NO_ID) {
            id = View.generateViewId();
            pageViewIds.put(position, id);
        }
        return id;
    }
}
