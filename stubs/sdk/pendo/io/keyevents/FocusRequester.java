/*
 * Stand-in for a Pendo SDK internal (not served): hands a view's back-key events to the back capture view.
 */
package sdk.pendo.io.keyevents;

import android.view.KeyEvent;
import android.view.View;

import sdk.pendo.io.views.custom.PendoBackCapture;

public final class FocusRequester {
    private FocusRequester() {
    }

    public static void addKeyListener(View view, PendoBackCapture backCapture) {
        view.setOnKeyListener((v, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_BACK && backCapture.dispatchKeyEvent(event));
    }
}
