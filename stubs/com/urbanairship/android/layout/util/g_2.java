/*
 * Stand-in for Airship's layout utilities (urbanairship android-layout, not served), under the name the code
 * calls: l(view, action) runs the action once the view is attached to a window (at once if it already is).
 */
package com.urbanairship.android.layout.util;

import android.view.View;

public final class g_2 {
    private g_2() {
    }

    public static void l(View view, Runnable action) {
        if (view.isAttachedToWindow()) {
            action.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
